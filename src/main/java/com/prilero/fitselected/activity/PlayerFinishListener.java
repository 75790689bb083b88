/*
 * Closes the player activity when the dialog's back action fires.
 */
package com.prilero.fitselected.activity;

import com.prilero.fitselected.dialog.BackListener;

class PlayerFinishListener implements BackListener {
    
    final PlayerActivity activity;

    PlayerFinishListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.finish();
    }
}
