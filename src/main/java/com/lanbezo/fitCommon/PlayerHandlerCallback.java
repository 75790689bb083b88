/*
 * Handler callback for BasePlayerActivity's two messages. 2081 is a self-repeating one-second tick
 * that tracks the position and calls onProgressTick. 293 is a check, posted 15 seconds after a
 * stream URL starts, that moves to the next URL when playback has barely advanced. When urlList is
 * used up, it falls back to TengxunUrlLoader with txUrl or reports failure.
 */
package com.lanbezo.fitCommon;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 
 * UI Hanlder处理状态信息
 * 
 */
class PlayerHandlerCallback implements Handler.Callback {
    final BasePlayerActivity activity;

    PlayerHandlerCallback(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2081) {
            // playbackStarted becomes true once the position passes the previous tick while
            // playback is active and not buffering.
            if (activity.videoView.isPlaybackActive()) {
                if (!activity.videoView.isBuffering()) {
                    if (activity.videoView.getCurrentPosition() > activity.lastPosition) {
                        if (!activity.playbackStarted) {
                            activity.playbackStarted = true;
                        }
                    }
                }
            }
            // Updated on every tick whatever the state, so playUrl can resume a replacement URL
            // from here.
            activity.lastPosition = activity.videoView.getCurrentPosition();

            activity.onProgressTick();
            activity.handler.sendEmptyMessageDelayed(2081, 1000);
            return true;
        } else if (msg.what == 293) {
            // Below 500 the current URL counts as stalled; at 500 or more this does nothing and no
            // new 293 is posted. Example: with 3 URLs, index 0 stalls, so index 1 plays and a new
            // check is armed; if index 2 later stalls, the index becomes 3 and txUrl or failure
            // follows.
            if (activity.videoView.getCurrentPosition() < 500) {
                activity.urlIndex++;
                if (activity.urlIndex < activity.urlList.size()) {
                    activity.playUrl((String) activity.urlList.get(activity.urlIndex));
                    activity.handler.sendEmptyMessageDelayed(293, 15000);
                } else if (!TextUtils.isEmpty(activity.txUrl)) {
                    new TengxunUrlLoader(activity).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, activity.txUrl);
                } else {
                    activity.onPlaybackFailed();
                }
                // The disclaimer text and a toast mark every switch, including the fallback and
                // failure branches.
                activity.disclaimerView.setText(activity.getResources().getString(
                        StringIds.player_settings_disclaimer));
                Toast.makeText(activity, StringIds.change_m3u8, Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }
}
