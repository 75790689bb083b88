/*
 * Back-key handler for VideoLoadedDialog. It ignores every other key, and when view is null it
 * neither dismisses nor logs.
 */
package com.prilero.fitselected.dialog;

import android.view.KeyEvent;

import com.prilero.fitselected.view.KeyEventListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Closes the finished-download overlay on the back key, then logs.
 */
class VideoLoadedKeyListener implements KeyEventListener {
    final VideoLoadedDialog dialog;

    VideoLoadedKeyListener(VideoLoadedDialog dialog){
        this.dialog = dialog;
    }

    public void onKey(KeyEvent event){
        // The order differs from DownloadVideoKeyListener: here dismiss runs before the analytics
        // event.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (this.dialog.view != null)) {
            this.dialog.dismiss();
            MobclickAgent.onEvent(this.dialog.context,"downloadVideo_downloaded_back");
        }
    }
}
