package com.prilero.fitselected;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.IBinder;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.prilero.fitselected.activity.PlayerActivity;
import com.prilero.fitselected.service.DownloadVideoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the host does for a run: the server replacement, the service, the main looper, and opening started screens. */
public final class TestHost {
    /**
     * Starts the server replacement once per JVM and returns the reports it received. It is loaded
     * outside Robolectric's sandboxes, so that every test class shares the one server on port 80.
     */
    @SuppressWarnings("unchecked")
    public static List<String> server() throws Exception {
        // a TV has no touch screen: focus moves with the remote
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // the host starts the download service the screens bind to
        Application app = RuntimeEnvironment.getApplication();
        // bindService to this component then hands the screens this binder.
        IBinder binder = Robolectric.buildService(DownloadVideoService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadVideoService.class), binder);
        // the device's storage is this machine's: StatFs of the download folder tells its free space
        File downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "downloadedVideo");
        downloads.mkdirs();
        // Free space is counted in 4096-byte blocks and capped at Integer.MAX_VALUE, since the
        // stats take ints. For example, 100 GiB gives 26,214,400 blocks; the cap is reached at
        // about 8 TiB.
        int blocks = (int) Math.min(Integer.MAX_VALUE, downloads.getUsableSpace() / 4096);
        // The total, free and available block counts are all set to the same number.
        ShadowStatFs.registerStats(downloads, blocks, blocks, blocks);
        // Loading by name through the system class loader takes the class from outside the
        // sandbox. A direct reference would load a copy in each test class's sandbox.
        Class<?> type = ClassLoader.getSystemClassLoader().loadClass("com.fitvideo.server.ApiServer");
        // Port 80, serving files from stubs/server relative to the working directory.
        Object server = type.getMethod("start", int.class, File.class).invoke(null, 80, new File("stubs/server"));
        return (List<String>) type.getField("reports").get(server);
    }

    /** Runs the main looper until condition holds, as the app's threads and the server answer. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is 15 s of wall-clock time. Each round advances the looper 20 ms, then sleeps
        // 20 ms of real time so the app's threads and the server can answer. The condition is
        // checked only after an idle, so even an always-true condition runs the looper once.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws, so the caller never continues past a timeout.
        fail("timed out");
    }

    /** Opens the player on a video of the catalog's first album, as its item would. */
    public static ActivityController<PlayerActivity> openPlayer(String vid, String calorie, int videoStatus)
            throws Exception {
        // Calling the server here lets a test open the player first.
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("com.wukongtv.player.stream_api", "http://api.fitvideo.example/jspt/player")
                .putExtra("com.wukongtv.player.videoid", vid)
                .putExtra("com.wukongtv.player.stream_title", "亲子瑜伽 第1节")
                .putExtra("com.wukongtc.player.calorie", calorie)
                .putExtra("pos", "1")
                .putExtra("videoStatus", videoStatus);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // A video path appears only after the stream API has answered.
        waitUntil(() -> shadowOf(controller.get().videoView).getVideoPath() != null);
        return controller;
    }

    /** The video is prepared (its duration known) and starts playing: its first frame. */
    public static void prepared(PlayerActivity player, int duration) {
        player.videoView.pause();
        // The duration is set between pause and start, so playing resumes with the duration
        // already known.
        shadowOf(player.videoView).setDuration(duration);
        player.videoView.start();
    }

    /** The overlay dialog holding a view of this id, or null. */
    public static View overlay(Activity activity, int id) {
        // Overlay dialogs are separate windows, so they are searched among all root views added to
        // the window manager. The first one holding the id wins.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    /** Opens the screen that from started last, as the system would. */
    public static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> type) {
        // Taking the intent consumes it; a second call sees the next started screen or fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
