/*
 * Shows a full-screen overlay reporting a finished video download. It has no buttons, so apart
 * from an outside dismiss call only the back key, handled by VideoLoadedKeyListener, removes it.
 * The shown flag pairs addView with removeView.
 */
package com.prilero.fitselected.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.prilero.fitselected.view.WukongLayout;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

public class VideoLoadedDialog {

    View view;
    Context context;
    private boolean shown;
    private WindowManager windowManager;
    public VideoLoadedDialog(Context context){
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a null context view stays null, and both the key listener and dismiss skip a null
        // view.
        if(this.context == null)
            return ;
        this.view = View.inflate(this.context, R.layout.dialog_videoloaded,null);
        // Logged at construction, before show and regardless of whether it is called.
        MobclickAgent.onEvent(this.context,"downloadVideo_downloaded_show");
        WukongLayout wukongLayout = (WukongLayout)this.view.findViewById(R.id.layout);
        wukongLayout.setOnKeyDownListen(new VideoLoadedKeyListener(this));
    }

    public void show(){
        this.windowManager = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // A system alert window, which sits above application windows and needs the overlay
        // permission.
        params.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.TRANSLUCENT;
        params.x=0;
        params.y=0;
        // A repeated show while visible does nothing, and a failure leaves shown false for a
        // retry.
        if(!this.shown){
            try{
                this.windowManager.addView(this.view, params);
                this.shown=true;
            }catch(Exception e){
                this.shown = false;
                return;
            }
        }
    }

    public void dismiss() {

        if(this.view!=null && this.shown){
            try{
                this.windowManager.removeView(this.view);
                this.shown=false;
            }catch(Exception e){
            }
        }
    }
}
