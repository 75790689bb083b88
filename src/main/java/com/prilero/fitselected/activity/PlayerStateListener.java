/*
 * Answers the quit-video dialog on the player screen. Continue resumes through rewindVideo then
 * fastForwardVideo, and quit closes the activity. More sport shows a toast and launches or
 * installs the app named by package_name. It then closes the player only if the main app is
 * installed.
 */
package com.prilero.fitselected.activity;

import android.widget.Toast;

import com.prilero.fitselected.AppInstaller;
import com.prilero.fitselected.dialog.QuitVideoListener;
import com.prilero.fitselected.settings.AppUtils;
import com.lanbezo.mengwa.R;

class PlayerStateListener implements QuitVideoListener {
    
    final PlayerActivity activity;

    PlayerStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        // Unlike the pause dialog's continue, this checks videoView first, so continue does
        // nothing while no video view exists.
        if (this.activity.videoView != null) {
            this.activity.rewindVideo();
            this.activity.fastForwardVideo();
        }
    }

    @Override
    public void onQuit() {
        this.activity.finish();
    }

    @Override
    public void onMoreSport() {
        Toast.makeText(this.activity, this.activity.getString(R.string.opening_ttjs), Toast.LENGTH_SHORT).show();
        AppInstaller.getInstance().launchOrInstall(this.activity, this.activity.getString(R.string.package_name),
                this.activity.getString(R.string.package_path), this.activity.statusListener);
        if (AppUtils.isMainAppInstalled(this.activity)) {
            this.activity.finish();
        }
    }
}
