package com.prilero.fitselected.dialog;

import android.view.KeyEvent;

import com.prilero.fitselected.view.KeyEventListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Closes the progress overlay on the back key. This handler does not cancel the download.
 */
class VideoLoadingKeyListener implements KeyEventListener {
    final VideoLoadingDialog dialog;

    VideoLoadingKeyListener(VideoLoadingDialog dialog){
        this.dialog = dialog;
    }

    public void onKey(KeyEvent event){
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (this.dialog.view != null)) {
            this.dialog.dismiss();
            MobclickAgent.onEvent(this.dialog.context,"downloadVideo_downloading_back");
        }
    }
}
