/*
 * Handles player messages for the player activity. It reads the activity from activityRef and does
 * nothing when that returns null.
 */
package com.prilero.fitselected.activity;

import android.os.Message;

import com.prilero.fitselected.WeakHandler;

class PlayerHandler extends WeakHandler {
    
    public PlayerHandler(PlayerActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PlayerActivity playerActivity = (PlayerActivity) this.activityRef.get();
        if (null != playerActivity) {
            switch (msg.what) {
            // Message 295 dismisses the tip dialog and 296 dismisses and clears the loaded dialog; any
            // other message is ignored.
            case 295:
                if (playerActivity.tipDialog != null) {
                    playerActivity.tipDialog.dismiss();
                }
                break;
            case 296:
                if (playerActivity.loadedDialog != null) {
                    playerActivity.loadedDialog.dismiss();
                    // Clearing the field makes a repeated 296 a no-op and lets later code see that
                    // the loaded dialog is gone.
                    playerActivity.loadedDialog = null;
                }
                break;
            }
        }
    }
}
