package com.lanbezo.fitCommon;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player's video view. Besides the player's own info codes (701/702 buffering) it tells its
 * OnInfoListener 2080 whenever playing starts or resumes and 2073 whenever it is paused.
 */
public class WukongVideoView extends VideoView implements MediaPlayer.OnInfoListener {
    /**
     * Milliseconds moved by one rewind or fast-forward, which is 10 seconds.
     */
    private static final int SEEK_STEP = 10000;
    private MediaPlayer.OnInfoListener infoListener;
    /**
     * Set from 701 until 702, so it reflects only the player's own buffering notices.
     */
    private boolean buffering = false;

    public WukongVideoView(Context context) {
        super(context);
    }

    public WukongVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
        // The view registers itself so it can track buffering. The caller's listener is told
        // afterwards.
        super.setOnInfoListener(this);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            buffering = true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            buffering = false;
        }
        // With no listener, the event counts as unhandled.
        return infoListener != null && infoListener.onInfo(mp, what, extra);
    }

    /** Tells the listener 2080 when this call sets a prepared video playing. */
    @Override
    public void start() {
        // Read before super.start, so starting a video that is already playing does not report
        // 2080 again.
        boolean wasPlaying = isPlaying();
        super.start();
        if (!wasPlaying && isInPlaybackState() && isPlaying()) {
            // No MediaPlayer is passed with 2080 or 2073, so a listener must not rely on mp for
            // these codes.
            onInfo(null, 2080, 0);
        }
    }

    /** Tells the listener 2073 when this call pauses a playing video. */
    @Override
    public void pause() {
        boolean wasPlaying = isInPlaybackState() && isPlaying();
        super.pause();
        if (wasPlaying) {
            onInfo(null, 2073, 0);
        }
    }

    public void seekToPosition(int position) {
        seekTo(position);
    }

    public void startPlayback() {
        start();
    }

    public void pausePlayback() {
        pause();
    }

    public void suspendPlayback() {
        suspend();
    }

    public void rewind() {
        // Clamped at 0. At 4000 ms, a rewind goes to 0, not to -6000.
        seekTo(Math.max(0, getCurrentPosition() - SEEK_STEP));
    }

    public void fastForward() {
        seekTo(getCurrentPosition() + SEEK_STEP);
    }

    public boolean isPlaybackActive() {
        return isPlaying();
    }

    public boolean isBuffering() {
        return buffering;
    }

    /** A video is in playback state once it is prepared, which is when its duration is known. */
    public boolean isInPlaybackState() {
        return getDuration() > 0;
    }
}
