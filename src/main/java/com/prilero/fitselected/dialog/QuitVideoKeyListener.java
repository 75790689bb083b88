/*
 * Back-key handler for QuitVideoDialog. It logs a back event and dismisses the overlay without
 * calling any QuitVideoListener method, unlike the buttons.
 */
package com.prilero.fitselected.dialog;

import android.view.KeyEvent;

import com.prilero.fitselected.view.KeyEventListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Key handler for QuitVideoDialog. Only the back key is acted on.
 */
class QuitVideoKeyListener implements KeyEventListener {
    final QuitVideoDialog dialog;

    QuitVideoKeyListener(QuitVideoDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onKey(KeyEvent event){
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
            MobclickAgent.onEvent(this.dialog.activity, "v3_quit_video_dialog_back");
            // The event is logged even when view is null and nothing is dismissed.
            if( this.dialog.view!=null)
                this.dialog.dismiss();
        }
    }
}
