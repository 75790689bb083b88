/*
 * Exercises DownloadManager and DownloadListenerImpl on DownloadItem, whose second constructor
 * argument is the starting status. As the asserts read it back, 0 means downloaded, 1 loading, 2
 * ready to download and 3 a failed start. Each test reads status and progress straight from the
 * item after each call.
 */
package com.prilero.fitselected.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.lanbezo.mengwa.R;
import com.prilero.fitselected.TestHost;
import com.prilero.fitselected.service.DownloadVideoService;
import com.prilero.fitselected.video.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void onlyAVideoNotYetDownloadedStartsAndAMissingUrlFails() throws Exception {
        TestHost.server();
        DownloadItem done = new DownloadItem("a", 0, "http://api.fitvideo.example/jspt/player?vid=v101&type=xiazai", "v101", "1");
        DownloadItem loading = new DownloadItem("b", 1, done.url, "v101", "1");
        // Items already at 0 or 1 must stay as they are, and a null item must be ignored without
        // throwing.
        DownloadManager.getInstance().startDownload(done);
        DownloadManager.getInstance().startDownload(loading);
        DownloadManager.getInstance().startDownload(null);
        assertEquals(0, done.status);
        assertEquals(1, loading.status);

        // the server has no video "none": its download list is empty
        DownloadItem missing = new DownloadItem("c", 2,
                "http://api.fitvideo.example/jspt/player?vid=none&type=xiazai", "none", "1");
        // A video with no download address must go to 1 at once and to 3 after the empty list
        // comes back.
        DownloadManager.getInstance().startDownload(missing);
        assertEquals(1, missing.status);
        TestHost.waitUntil(() -> missing.status == 3);
    }

    @Test
    public void fileLargerThanTheFreeSpaceOffersTheLowSpaceDialogOnce() {
        // The listener reaches the window manager through the manager's service, so a created
        // service is set first.
        DownloadManager.getInstance().service = Robolectric.buildService(DownloadVideoService.class).create().get();
        DownloadListenerImpl listener = new DownloadListenerImpl(new DownloadServiceConnection(DownloadManager.getInstance()));
        DownloadItem item = new DownloadItem("a", 2, "u", "v1", "1");
        // Two progress calls must add exactly one window, a view holding the download button, so
        // the tip is offered only once.
        listener.onProgress(2048, 4096, item, false);
        listener.onProgress(4096, 4096, item, false);
        ShadowWindowManagerImpl windows = Shadow.extract(
                DownloadManager.getInstance().service.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        assertNotNull(windows.getViews().get(0).findViewById(R.id.downloadvideo_button));
        // 4096 of 4096 bytes gives 100, and the item stays at 1, loading.
        assertEquals(100, item.progress);
        assertEquals(1, item.status);
        // a failure then, with its message hidden, leaves the video ready to download again
        listener.onFailure(item);
        assertEquals(2, item.status);
    }

    @Test
    public void progressIsAPercentOfKilobytesOrOfBytesUnderOneKilobyte() {
        DownloadListenerImpl listener = new DownloadListenerImpl(new DownloadServiceConnection(DownloadManager.getInstance()));
        DownloadItem item = new DownloadItem("a", 2, "u", "v1", "1");
        // 512000 of 1024000 bytes is 500 of 1000 KB, which is 50%.
        listener.onProgress(512000, 1024000, item, true);
        assertEquals(50, item.progress);
        // a file under 1 KB is counted in bytes
        listener.onProgress(400, 800, item, true);
        // 400 of 800 bytes, counted in bytes, is also 50%.
        assertEquals(50, item.progress);
        assertEquals(1, item.status);
        // Success, even with a null first argument, must mark the item 0, downloaded.
        listener.onSuccess(null, item);
        assertEquals(0, item.status);
    }
}
