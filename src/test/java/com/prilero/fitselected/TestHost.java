package com.prilero.fitselected;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.IBinder;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;

import com.fitvideo.server.ApiServer;
import com.prilero.fitselected.service.DownloadVideoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the host does for a run: the server replacement, the service, the main looper, and opening started screens. */
public final class TestHost {
    public static ApiServer server() throws Exception {
        // a TV has no touch screen: focus moves with the remote
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // the host starts the download service the screens bind to
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(DownloadVideoService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadVideoService.class), binder);
        // the device's storage is this machine's: StatFs of the download folder tells its free space
        File downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "downloadedVideo");
        downloads.mkdirs();
        int blocks = (int) Math.min(Integer.MAX_VALUE, downloads.getUsableSpace() / 4096);
        ShadowStatFs.registerStats(downloads, blocks, blocks, blocks);
        return ApiServer.start(80, new File("stubs/server"));
    }

    /** Runs the main looper until condition holds, as the app's threads and the server answer. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Opens the screen that from last started, as the system would. */
    public static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
