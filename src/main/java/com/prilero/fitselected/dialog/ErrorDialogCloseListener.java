/*
 * Close-button handler for ErrorDialog. It dismisses the dialog, logs a quit event, then calls the
 * dialog's BackListener, just as a back press does.
 */
package com.prilero.fitselected.dialog;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ErrorDialogCloseListener implements View.OnClickListener {
    final ErrorDialog dialog;

    ErrorDialogCloseListener(ErrorDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
        MobclickAgent.onEvent(this.dialog.context,"error_dialog_quit");
        if(this.dialog.listener!=null)
            this.dialog.listener.onBack();

    }
}
