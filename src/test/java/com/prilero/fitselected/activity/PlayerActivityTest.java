/*
 * Drives PlayerActivity through playback, dialogs, play and error reports, closing events and the
 * slow-stream download. Each test opens the player through TestHost and then checks views, started
 * intents, shown dialogs or the request paths that TestHost.server() collects. Delayed main-thread
 * work runs only when a test idles the main looper for a span of time. Thread.sleep lets real time
 * pass for anything counted on the wall clock. The controller field holds the open activity so
 * that the shared teardown can pause and stop it.
 */
package com.prilero.fitselected.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanbezo.mengwa.R;
import com.prilero.fitselected.TestHost;
import com.prilero.fitselected.settings.DownloadManager;
import com.prilero.fitselected.settings.FileStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * The activity under test; a test that stops the activity itself sets this to null, and
     * close() then skips it.
     */
    private ActivityController<PlayerActivity> controller;

    @After
    public void close() {
        // Skipped when a test has already stopped the activity and cleared the field, so the
        // activity is not paused and stopped a second time.
        if (controller != null) {
            controller.pause().stop();
        }
    }

    /**
     * Runs the main-looper tasks that fall due within the given number of seconds of simulated
     * time; for example, idle(21) runs anything posted with a delay of up to 21 s.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playerShowsPositionRingCaloriesAndTargetThenClosesAtTheEnd() throws Exception {
        controller = TestHost.openPlayer("v101", "0.1355", 2);
        PlayerActivity player = controller.get();
        // Before any download, the player is expected to take the remote stream address as its
        // video path.
        assertEquals("http://api.fitvideo.example/videos/demo.mp4", shadowOf(player.videoView).getVideoPath());
        TestHost.prepared(player, 60000);
        player.videoView.seekTo(45000);
        // Lets more than a second of real time pass and then idles one simulated second, so both
        // wall-clock and looper-driven updates have run before the views are read.
        Thread.sleep(1100);
        idle(1);
        assertEquals("00:45", ((TextView) player.findViewById(R.id.video_position)).getText().toString());
        // The ring follows the position: 45000 of 60000 ms is three quarters, and three quarters
        // of 360 is 270.
        assertEquals(270, (int) ReflectionHelpers.getField(player.findViewById(R.id.wukongProgressBar), "progress"));
        // calories: watched minutes x 0.1355 x 60
        double expected = player.getWatchedTime() / 60000.0 * 0.1355 * 60;
        // Each watched minute adds 0.1355 × 60 = 8.13, so one second adds about 0.14; the assert
        // allows 0.1 of rounding in the shown text.
        assertEquals(expected, Double.parseDouble(player.calorieText.getText().toString()), 0.1);
        // The shown text must also equal formatCalorie() exactly, so any change to its rounding
        // breaks this line.
        assertEquals(player.formatCalorie(), player.calorieText.getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.circle_progress_bar).getVisibility());
        // 15 s before the end the target panel tells the title, minutes and calories
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_target).getVisibility());
        String target = ((TextView) player.findViewById(R.id.tv_player_target)).getText().toString();
        // The fixed prefix covers the title, 0 whole minutes for the few seconds watched and a
        // calorie count that starts with 0; the rest of the number is left open.
        assertTrue(target, target.startsWith("恭喜你完成《亲子瑜伽 第1节》，坚持了0分钟，消耗了0"));

        // Calls the completion listener directly with a null player, as the end of playback would,
        // and the activity must then finish.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void withoutCalorieFactorTheCountersHide() throws Exception {
        // A factor of "0" must hide both the calorie text and the ring's container.
        controller = TestHost.openPlayer("v102", "0", 2);
        assertEquals(View.GONE, controller.get().calorieText.getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.wukongProgressBarView).getVisibility());
    }

    @Test
    public void backAsksAndBufferingPauses() throws Exception {
        controller = TestHost.openPlayer("v103", "0", 2);
        PlayerActivity player = controller.get();
        TestHost.prepared(player, 60000);

        // The first back press must not close the player but show the quit overlay; "continue"
        // removes the overlay and the player stays open.
        player.onBackPressed();
        View quit = TestHost.overlay(player, R.id.dialog_quitVideo_layout);
        assertNotNull(quit);
        quit.findViewById(R.id.dialog_quitVideo_continue).performClick();
        assertNull(TestHost.overlay(player, R.id.dialog_quitVideo_layout));
        assertFalse(player.isFinishing());

        // 701 is MediaPlayer.MEDIA_INFO_BUFFERING_START; the pause overlay must appear, and the
        // same button id both finds it and dismisses it.
        player.videoView.onInfo(null, 701, 0);
        View pause = TestHost.overlay(player, R.id.dialog_pause_btn);
        assertNotNull(pause);
        pause.findViewById(R.id.dialog_pause_btn).performClick();
        assertNull(TestHost.overlay(player, R.id.dialog_pause_btn));

        // A back press followed by "quit" must close the player.
        player.onBackPressed();
        TestHost.overlay(player, R.id.dialog_quitVideo_layout).findViewById(R.id.dialog_quitVideo_quit).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void moreSportInstallsTheCompanionAppAndClosesThePlayer() throws Exception {
        controller = TestHost.openPlayer("v104", "0", 2);
        PlayerActivity player = controller.get();
        player.onBackPressed();
        // The more-sport button must both finish the player and start an install, recognised by
        // the APK package-archive MIME type.
        TestHost.overlay(player, R.id.dialog_quitVideo_layout).findViewById(R.id.dialog_btn_more_sport).performClick();
        TestHost.waitUntil(player::isFinishing);
        Intent install = shadowOf(player).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void playErrorShowsTheErrorDialogAndReportsIt() throws Exception {
        List<String> reports = TestHost.server();
        controller = TestHost.openPlayer("v105", "0", 2);
        PlayerActivity player = controller.get();
        // 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED; the error dialog must show, and an errp
        // report carrying the video id must reach the server.
        shadowOf(player.videoView).getOnErrorListener().onError(null, 100, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestHost.waitUntil(() -> reports.contains("/jspt/shipin/errp?vid=v105&p=mengwa&pos=1&ver=1.0&qudao=official"));
        // Closing the error dialog must finish the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void stopReportsTheWatchedSeconds() throws Exception {
        controller = TestHost.openPlayer("v206", "0", 2);
        List<String> reports = TestHost.server();
        // A 600000 ms duration keeps the video far from its end while 2.1 s of real time pass.
        TestHost.prepared(controller.get(), 600000);
        Thread.sleep(2100);
        // Stopping sends the play report, and the 2.1 s of real time are expected as time=2, in
        // whole seconds.
        controller.pause().stop();
        // Cleared so that close() does not pause and stop the activity again.
        controller = null;
        TestHost.waitUntil(() -> reports.contains(
                "/jspt/shipin/sprp?vid=v206&time=2&p=mengwa&pos=1&ver=1.0&qudao=official"));
    }

    @Test
    public void screenOffAndNetworkLossCloseThePlayer() throws Exception {
        controller = TestHost.openPlayer("v207", "0", 2);
        // Turning the screen off must close the player.
        controller.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestHost.waitUntil(controller.get()::isFinishing);

        controller = TestHost.openPlayer("v208", "0", 2);
        PlayerActivity player = controller.get();
        // With no active network, a connectivity broadcast must also close the player.
        shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.waitUntil(player::isFinishing);
    }

    @Test
    public void slowStreamOffersTheDownloadThenPlaysTheFile() throws Exception {
        controller = TestHost.openPlayer("v209", "0", 2);
        PlayerActivity player = controller.get();
        // the stream stalls for twenty seconds, past its watchdog's first 500 ms
        TestHost.prepared(player, 60000);
        player.videoView.seekTo(1000);
        player.videoView.pause();
        idle(21);
        // The download tip must be showing once the stall has lasted; its button starts the
        // download.
        View tip = TestHost.overlay(player, R.id.downloadvideo_pic);
        assertNotNull(tip);
        tip.findViewById(R.id.downloadvideo_button).performClick();

        // The saved file is named after the absolute hash code of the video id, and the same
        // number identifies the video to DownloadManager below.
        File file = FileStorage.getDownloadFile("downloadedVideo", Math.abs("v209".hashCode()) + ".mp4", player);
        // Waits until the player has switched its path from the stream to the finished file.
        TestHost.waitUntil(() -> file.getAbsolutePath().equals(shadowOf(player.videoView).getVideoPath()));
        // The saved file must have the same byte count as the demo.mp4 on disk.
        assertEquals(new File("stubs/server/videos/demo.mp4").length(), file.length());
        assertEquals("已下载 100%", ((TextView) ReflectionHelpers.getField(player.downloadingDialog, "progressText"))
                .getText().toString());
        // The loaded dialog must be showing when the download completes and must be cleared after
        // two simulated seconds.
        assertNotNull(player.loadedDialog);
        idle(2);
        assertNull(player.loadedDialog);
        assertTrue(DownloadManager.getInstance().isVideoDownloaded(Math.abs("v209".hashCode()), player));
        controller.pause().stop();

        // later the downloaded video plays from the file
        controller = TestHost.openPlayer("v209", "0", 0);
        assertEquals(file.getAbsolutePath(), shadowOf(controller.get().videoView).getVideoPath());
    }
}
