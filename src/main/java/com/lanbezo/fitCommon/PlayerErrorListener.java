package com.lanbezo.fitCommon;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 
 * 播放错误的监听器
 * 
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    /**
     * Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
     */
    final BasePlayerActivity activity;

    PlayerErrorListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.playErrored = true;
        // An http URL only fails outright for error 100 or once urlIndex has passed the end of
        // urlList. Otherwise the 293 watchdog moves to the next URL, run now when it no longer
        // waits. A non-http URL is treated as a local file and falls back to the stream API.
        if (activity.currentUrl.startsWith("http")) {
            if (what == 100 || activity.urlIndex >= activity.urlList.size()) {
                activity.onPlaybackFailed();
            } else if (!activity.handler.hasMessages(293)) {
                activity.handler.sendEmptyMessage(293);
            }
        } else {
            activity.usingLocal = false;
            new StreamUrlLoader(activity).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, activity.streamApi);
            Toast.makeText(activity,
                    activity.getString(StringIds.local_play_error), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
