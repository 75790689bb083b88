/*
 * Reacts to the result of installing the companion app from the album detail screen by logging one
 * analytics event per status. Status 1 also launches the app named by package_name, but only while
 * the activity is resumed. Statuses 2 and 3 only log, and any other value does nothing.
 */
package com.prilero.fitselected.activity;

import com.prilero.fitselected.AppInstaller;
import com.prilero.fitselected.DownloadListener;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

class InstallResultHandler implements DownloadListener {
    
    final AlbumDetailsActivity activity;

    InstallResultHandler(AlbumDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int installStatus) {
        switch (installStatus) {
        case 1:
            // When resumed is false, the launch is skipped but the success event below is still
            // logged.
            if (this.activity.resumed) {
                AppInstaller.getInstance().launchApp(this.activity, this.activity.getString(R.string.package_name));
            }
            MobclickAgent.onEvent(this.activity, "v3_adb_install_success");
            break;
        case 2:
            MobclickAgent.onEvent(this.activity, "v3_install_system_ui");
            break;
        case 3:
            MobclickAgent.onEvent(this.activity, "v3_install_failed");
        }
        
    }
}
