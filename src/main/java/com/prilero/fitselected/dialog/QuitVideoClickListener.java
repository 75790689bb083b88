/*
 * Shared click handler for the three QuitVideoDialog buttons. It dispatches on view id to quit,
 * more sport or continue, and logs an analytics event for each.
 */
package com.prilero.fitselected.dialog;

import android.view.View;

import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

class QuitVideoClickListener implements View.OnClickListener {
    final QuitVideoDialog dialog;

    QuitVideoClickListener(QuitVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_quitVideo_quit:
                // Clearing windowAnimations and pushing it with updateViewLayout drops the exit
                // animation, so the overlay disappears at once on quit. The null check covers a
                // click before show has set windowManager and params.
                if ((this.dialog.windowManager != null) && (this.dialog.params != null)) {
                    this.dialog.params.windowAnimations = 0;
                    this.dialog.windowManager.updateViewLayout(this.dialog.view, this.dialog.params);
                }
                this.dialog.dismiss();
                if (this.dialog.listener != null)
                    this.dialog.listener.onQuit();
                MobclickAgent.onEvent(this.dialog.activity, "v3_quit_video_dialog_click_quit");
                return;
            // More sport leaves the overlay shown; only the listener is told.
            case R.id.dialog_btn_more_sport:
                if (this.dialog.listener != null)
                    this.dialog.listener.onMoreSport();
                MobclickAgent.onEvent(this.dialog.activity, "v3_quit_video_dialog_moresport");
                return;
            case R.id.dialog_quitVideo_continue:
                this.dialog.dismiss();
                if (this.dialog.listener != null) {
                    this.dialog.listener.onContinue();
                }
                MobclickAgent.onEvent(this.dialog.activity, "v3_quit_video_dialog_continue_play");
                break;
        }
    }
}
