/*
 * A themed Dialog that shows an image, loaded by URL through ImageLoader, together with a close
 * button. Leaving by a back press, or by the close button through ErrorDialogCloseListener, calls
 * the optional BackListener. Creating the content logs an analytics event.
 */
package com.prilero.fitselected.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilero.fitselected.settings.ConfigManager;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

public class ErrorDialog extends Dialog {
    Context context;
    BackListener listener;

    public ErrorDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setListener(BackListener listener){
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // If the dialog is cancelable, super cancels it first; the listener is called either way.
        super.onBackPressed();
        if(listener!=null)
            listener.onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        ImageView imageView = (ImageView)findViewById(R.id.error_erweima);
        String url;
        // A non-null ConfigManager.qrCode wins. Otherwise the URL comes from the string resource,
        // so a URL is always passed to the loader.
        if(ConfigManager.qrCode == null) {
            url = context.getString(R.string.erweima);
        }else
            url = ConfigManager.qrCode;
        // displayImage loads asynchronously into the ImageView, so the dialog can appear before
        // the image does.
        ImageLoader.getInstance().displayImage(url, imageView);
        ((Button) findViewById(R.id.close)).setOnClickListener(new ErrorDialogCloseListener(this));
        MobclickAgent.onEvent(context,"error_dialog_show");
    }
}
