/*
 * Extends the platform media controller so that the rewind and fast-forward keys, and the left and
 * right d-pad keys, seek the player and report each hold to a RewFfwdCallback. setMediaPlayer
 * keeps its own reference to the player so dispatchKeyEvent can seek it, but only when it is a
 * WukongVideoView. Any other key goes to the platform handling. The title is stored so
 * makeControllerView can apply it when it inflates the layout later.
 */
package com.lanbezo.fitCommon;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * The player's controller, drawn from the media_controller layout. Holding rewind or fast-forward
 * (or left and right) seeks the video and opens an interval of the callback that ends when the
 * key is released.
 */
public class PlayerMediaController extends MediaController {
    private RewFfwdCallback callback;
    private MediaPlayerControl player;
    private View controllerView;
    private CharSequence title;

    public PlayerMediaController(Context context) {
        super(context);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (controllerView != null) {
            ((TextView) controllerView.findViewById(PlayerViewIds.name)).setText(title);
        }
    }

    public void setRawAndFfwdCallBack(RewFfwdCallback callback) {
        this.callback = callback;
    }

    @Override
    protected View makeControllerView() {
        controllerView = View.inflate(getContext(), PlayerLayoutIds.media_controller, null);
        // Applies a title set before the view existed, since setTitle writes to the view only once
        // controllerView is non-null.
        setTitle(title);
        return controllerView;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        super.setMediaPlayer(player);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean rewind = keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
        boolean forward = keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        if (!rewind && !forward) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the first ACTION_DOWN of a hold opens the interval; key repeats, with a repeat
            // count above zero, keep seeking without a second start call.
            if (event.getRepeatCount() == 0 && callback != null) {
                if (rewind) {
                    callback.onRewindStart();
                } else {
                    callback.onFastForwardStart();
                }
            }
            // Any other player is not seeked, though the callback still hears the hold.
            if (player instanceof WukongVideoView) {
                if (rewind) {
                    ((WukongVideoView) player).rewind();
                } else {
                    ((WukongVideoView) player).fastForward();
                }
            }
            show();
        } else if (event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            if (rewind) {
                callback.onRewindEnd();
            } else {
                callback.onFastForwardEnd();
            }
        }
        // Seek keys are consumed on every action, so the platform controller never handles left
        // and right itself.
        return true;
    }
}
