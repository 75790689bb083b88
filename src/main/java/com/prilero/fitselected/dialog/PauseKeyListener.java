/*
 * Back-key handler for PauseDialog that treats back like the continue button. It logs a quit
 * event, dismisses the overlay and calls onContinue.
 */
package com.prilero.fitselected.dialog;

import android.view.KeyEvent;

import com.prilero.fitselected.view.KeyEventListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Key handler for PauseDialog. Only the back key has an effect.
 */
class PauseKeyListener implements KeyEventListener {
    final PauseDialog dialog;

    PauseKeyListener(PauseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onKey(KeyEvent event) {
        // PauseDialog inflates its view unconditionally in the constructor, and dismiss also
        // checks for null.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            MobclickAgent.onEvent(this.dialog.activity, "pause_dialog_quit");
            this.dialog.dismiss();
            if (this.dialog.listener != null)
                this.dialog.listener.onContinue();
        }
    }
}
