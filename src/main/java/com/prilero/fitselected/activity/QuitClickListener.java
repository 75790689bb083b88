/*
 * Confirms quitting. It logs the quit_application_ok event, returns result code 1 with the
 * activity's own launch intent, and finishes the confirmation screen.
 */
package com.prilero.fitselected.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class QuitClickListener implements View.OnClickListener {
    
    final QuitConfirmActivity activity;

    QuitClickListener(QuitConfirmActivity quitConfirmActivity) {
        this.activity = quitConfirmActivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "quit_application_ok");
        Intent intent = this.activity.getIntent();
        // The caller receives code 1 in onActivityResult along with this intent.
        this.activity.setResult(1, intent);
        this.activity.finish();
    }
}
