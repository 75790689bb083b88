/*
 * Answers the pause dialog's choices on the player screen. Continue calls rewindVideo and then
 * fastForwardVideo. More sport shows a toast and launches or installs the app named by
 * package_name, reporting to the activity's status listener. It then closes the player only if the
 * main app is already installed.
 */
package com.prilero.fitselected.activity;

import android.widget.Toast;

import com.prilero.fitselected.AppInstaller;
import com.prilero.fitselected.dialog.PauseDialogListener;
import com.prilero.fitselected.settings.AppUtils;
import com.lanbezo.mengwa.R;

class PlayerEventListener implements PauseDialogListener {
    
    final PlayerActivity activity;

    PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        this.activity.rewindVideo();
        this.activity.fastForwardVideo();
    }

    @Override
    public void onMoreSport() {
        Toast.makeText(this.activity, this.activity.getString(R.string.opening_ttjs), Toast.LENGTH_SHORT).show();
        AppInstaller.getInstance().launchOrInstall(this.activity, this.activity.getString(R.string.package_name),
                this.activity.getString(R.string.package_path), this.activity.statusListener);
        // If the main app is not installed, the player stays open and the install result is left
        // to statusListener.
        if (AppUtils.isMainAppInstalled(this.activity)) {
            this.activity.finish();
        }
    }
}
