/*
 * Back-key handler for DownloadVideoDialog. It logs an analytics event chosen by the lowMemory and
 * loaded flags, then dismisses the overlay without starting a download.
 */
package com.prilero.fitselected.dialog;

import android.view.KeyEvent;

import com.prilero.fitselected.view.KeyEventListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Key handler for DownloadVideoDialog. The back key closes the overlay, and a null view is skipped.
 */
class DownloadVideoKeyListener implements KeyEventListener {

    final DownloadVideoDialog dialog;

    DownloadVideoKeyListener(DownloadVideoDialog dialog){
        this.dialog = dialog;
    }

    public void onKey(KeyEvent event){
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (this.dialog.view != null)) {
            // lowMemory is checked first. When loaded is true and lowMemory is false, no event is
            // logged, but the dialog is still dismissed.
            if(this.dialog.lowMemory)
                MobclickAgent.onEvent(this.dialog.context,"downloadVideo_low_memory_back");
            else if(!this.dialog.loaded){
                MobclickAgent.onEvent(this.dialog.context, "downloadVideo_unload_back");
            }
            this.dialog.dismiss();
        }
    }
}
