/*
 * Handles the download button of DownloadVideoDialog. It starts the download and logs an analytics
 * event, picking the event name from the dialog's lowMemory and loaded flags.
 */
package com.prilero.fitselected.dialog;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class DownloadVideoClickListener implements View.OnClickListener {
    final DownloadVideoDialog dialog;

    DownloadVideoClickListener(DownloadVideoDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // lowMemory is tested first, so it wins when both flags apply. When loaded is true and
        // lowMemory is false, the click does nothing.
        if(this.dialog.lowMemory){
            this.dialog.startDownload();
            MobclickAgent.onEvent(this.dialog.context,"downloadVideo_low_memory_download");
        }else if(!this.dialog.loaded){
            MobclickAgent.onEvent(this.dialog.context,"downloadVideo_unload_download");
            this.dialog.startDownload();
        }
    }
}
