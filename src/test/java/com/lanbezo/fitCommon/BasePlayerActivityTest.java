/*
 * Robolectric tests of the player's stream handling: switching to the next URL when playback makes
 * no progress, keeping a stream that advances, resuming after recreation, and counting watched
 * time. Each test opens PlayerActivity through TestHost.openPlayer and stores the controller,
 * which the @After method pauses and stops. Time is driven in two ways: the main looper's clock is
 * advanced with idleFor for the watchdog, and Thread.sleep is used for the watched-time count.
 */
package com.lanbezo.fitCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.prilero.fitselected.TestHost;
import com.prilero.fitselected.activity.PlayerActivity;
import com.prilero.fitselected.settings.FileStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BasePlayerActivityTest {
    private ActivityController<PlayerActivity> controller;

    /**
     * Every test assigns controller, so this pause and stop ends the player each test opened.
     */
    @After
    public void close() {
        controller.pause().stop();
    }

    @Test
    public void watchdogMovesToTheNextStreamThenFails() throws Exception {
        // videoStatus 2 is what an album item sends for a video with no downloaded file, so the
        // player streams from the stream API.
        controller = TestHost.openPlayer("v201", "0", 2);
        PlayerActivity player = controller.get();
        String second = "http://api.fitvideo.example/videos/demo.mp4?mirror=2";
        BasePlayerActivity base = player;
        // Replaces the player's URL list with the current URL followed by a mirror, giving the
        // watchdog exactly one URL to move on to.
        base.urlList = new ArrayList(Arrays.asList(base.currentUrl, second));
        // After 15 looper seconds at position 0, the watchdog has switched to the second URL, and
        // no error dialog is shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(second, shadowOf(player.videoView).getVideoPath());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Another 15 seconds without progress on the last URL leaves nothing to switch to, so the
        // error dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void watchdogLeavesAStreamThatPlaysUntilItFails() throws Exception {
        controller = TestHost.openPlayer("v202", "0", 2);
        PlayerActivity player = controller.get();
        BasePlayerActivity base = player;
        String first = base.currentUrl;
        String second = "http://api.fitvideo.example/videos/demo.mp4?mirror=2";
        base.urlList = new ArrayList(Arrays.asList(first, second));
        // A position of 800 ms counts as progress, so after 16 seconds the first URL is still
        // playing.
        player.videoView.seekTo(800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(first, shadowOf(player.videoView).getVideoPath());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // the stream fails later on: a VideoView in its error state reads position 0
        player.videoView.seekTo(0);
        // Calls the error listener as the media layer would; the idle that follows runs the switch
        // to the second URL.
        shadowOf(player.videoView).getOnErrorListener().onError(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, shadowOf(player.videoView).getVideoPath());
    }

    @Test
    public void recreatedPlayerResumesAtTheSavedProgress() throws Exception {
        // Places a file at the download path the app derives for v204: the absolute hashCode of
        // the id plus .mp4, in downloadedVideo. With videoStatus 0 below, the player plays this
        // file.
        File file = FileStorage.getDownloadFile("downloadedVideo", Math.abs("v204".hashCode()) + ".mp4",
                RuntimeEnvironment.getApplication());
        Files.copy(Paths.get("stubs/server/videos/demo.mp4"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        controller = TestHost.openPlayer("v204", "0", 0);
        // Gives the video a 60 s duration and starts it, so that seeking to 30000 ms is within
        // range.
        TestHost.prepared(controller.get(), 60000);
        controller.get().videoView.seekTo(30000);
        // recreate tears the activity down and builds a new one through saved state; the new
        // player must come back at 30000 ms.
        controller.recreate();
        assertEquals(30000, controller.get().videoView.getCurrentPosition());
    }

    @Test
    public void watchedTimeLeavesOutPausesAndFastForward() throws Exception {
        controller = TestHost.openPlayer("v203", "0", 2);
        PlayerActivity player = controller.get();
        // Nothing is counted before the video is prepared and playing.
        assertEquals(0, player.getWatchedTime());
        TestHost.prepared(player, 60000);
        // The timeline is 300 ms playing, 800 ms paused, 800 ms fast-forward, then 300 ms playing,
        // so only about 300 + 300 = 600 ms should count. Counting either 800 ms span would give at
        // least 1400 ms, so the upper bound of 1200 separates the two cases and leaves room for
        // timing slack.
        Thread.sleep(300);
        player.videoView.pausePlayback();
        Thread.sleep(800);
        player.videoView.startPlayback();
        fastForward(player, 800);
        Thread.sleep(300);
        long watched = player.getWatchedTime();
        assertTrue("watched " + watched, watched >= 600 && watched < 1200);
    }

    /** The remote's fast-forward key held on the player's controller. */
    private static void fastForward(PlayerActivity player, long millis) throws InterruptedException {
        // The key goes to the controller held in the VideoView's private mMediaController field,
        // read here by reflection.
        PlayerMediaController mediaController = ReflectionHelpers.getField(player.videoView, "mMediaController");
        mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        Thread.sleep(millis);
        mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
    }
}
