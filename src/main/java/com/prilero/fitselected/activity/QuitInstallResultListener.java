/*
 * Handles the install result for the companion app started from the player. Status 1 logs success,
 * launches the app and closes the player. Status 2 logs and closes the player. Status 3 only logs
 * and leaves the player open, and any other status is ignored.
 */
package com.prilero.fitselected.activity;

import com.prilero.fitselected.AppInstaller;
import com.prilero.fitselected.DownloadListener;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

class QuitInstallResultListener implements DownloadListener {
    
    final PlayerActivity activity;

    QuitInstallResultListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int installStatus) {
        switch (installStatus) {
        case 1:
            MobclickAgent.onEvent(this.activity, "v3_adb_install_success");
            AppInstaller.getInstance().launchApp(this.activity, this.activity.getString(R.string.package_name));
            this.activity.finish();
            break;
        case 2:
            MobclickAgent.onEvent(this.activity, "v3_install_system_ui");
            this.activity.finish();
            break;
        case 3:
            MobclickAgent.onEvent(this.activity, "v3_install_failed");
        }
    }
}
