/*
 * When onDownload is called, creates a VideoLoadingDialog, stores it in the activity's
 * downloadingDialog field and shows it.
 */
package com.prilero.fitselected.activity;

import com.prilero.fitselected.dialog.DownloadVideoListener;
import com.prilero.fitselected.dialog.VideoLoadingDialog;

class PlaybackStartHandler implements DownloadVideoListener {
    
    final PlayerActivity activity;

    PlaybackStartHandler(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onDownload() {
        this.activity.downloadingDialog = new VideoLoadingDialog(this.activity);
        this.activity.downloadingDialog.show();
    }
}
