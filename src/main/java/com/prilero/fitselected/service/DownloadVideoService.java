/*
 * A bound service that streams a URL to a file on a worker thread and reports start, progress,
 * success and failure to one DownloadCallback on the main thread. Screens reach it through the
 * DownloadBinder that onBind returns and must call setDownloadCallback before downloadVideo,
 * because post drops every report while callback is null. Each download runs on its own thread,
 * but they share the callback field, so replacing it redirects reports from downloads already
 * running.
 */
package com.prilero.fitselected.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.prilero.fitselected.settings.DownloadCallback;
import com.prilero.fitselected.settings.DownloadManager;
import com.prilero.fitselected.settings.FileStorage;
import com.prilero.fitselected.video.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads videos off the main thread to the file DownloadManager looks them up by, and tells the
 * callback on the main thread.
 */
public class DownloadVideoService extends Service {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadCallback callback;

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder(this);
    }

    public void setDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * item.url is the file's address and item.path the video id. Progress is told at each whole
     * percent, with fits false when the file is larger than the free space of its folder. A failed
     * download leaves no file behind, as a non-empty file counts as downloaded.
     */
    public void downloadVideo(final DownloadItem item) {
        // The name is the absolute hashCode of item.path plus .mp4, so a video always maps to the
        // same file and a new download overwrites it.
        final File file = FileStorage.getDownloadFile("downloadedVideo",
                Math.abs(item.path.hashCode()) + ".mp4", this);
        post(new Runnable() {
            public void run() {
                callback.onDownloadStarted(item);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(item.url).openConnection();
                    // getContentLength gives -1 when the server sends no length; fits is then
                    // computed from -1, and no progress is told at all.
                    final int length = connection.getContentLength();
                    final boolean fits = length <= DownloadManager.getInstance()
                            .getAvailableSpace(file.getParentFile());
                    InputStream input = connection.getInputStream();
                    OutputStream output = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read = 0;
                    int told = -1;
                    for (int n; (n = input.read(buffer)) != -1; ) {
                        output.write(buffer, 0, n);
                        read += n;
                        // Reports only when the whole percent changes: with length 200000, a first
                        // read of 8192 gives 4 and is told, and at 16384 the value 8 is told. The
                        // long product keeps read * 100 from overflowing an int once read passes
                        // about 21 MB.
                        if (length > 0 && read * 100L / length != told) {
                            told = (int) (read * 100L / length);
                            final int done = read;
                            post(new Runnable() {
                                public void run() {
                                    callback.onProgress(done, length, item, fits);
                                }
                            });
                        }
                    }
                    // The streams are closed before success is posted, so the file is complete by
                    // the time onSuccess sees it.
                    output.close();
                    input.close();
                    connection.disconnect();
                    post(new Runnable() {
                        public void run() {
                            callback.onSuccess(file, item);
                        }
                    });
                } catch (Exception e) {
                    file.delete();
                    post(new Runnable() {
                        public void run() {
                            callback.onFailure(item);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The null check runs when posting, not when the runnable later runs on the main thread.
     */
    private void post(Runnable runnable) {
        if (callback != null) {
            mainHandler.post(runnable);
        }
    }
}
