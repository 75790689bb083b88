/*
 * Shows a full-screen pause overlay on the WindowManager with continue and more-sport buttons and
 * an HTML-formatted prompt. The class is its own click listener, while PauseKeyListener handles
 * back. Every path dismisses the overlay first and then reports to the optional
 * PauseDialogListener. The shown flag keeps addView and removeView paired.
 */
package com.prilero.fitselected.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilero.fitselected.view.WukongLayout;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

public class PauseDialog implements View.OnClickListener{

    PauseDialogListener listener;
    Activity activity;
    private View view;
    private WindowManager windowManager;
    private boolean shown;

    public PauseDialog(Activity activity){
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // This event is logged on construction, whether or not show is ever called; show logs a
        // separate event on success.
        MobclickAgent.onEvent(this.activity,"v3_pause_dialog_show");
        view = View.inflate(this.activity, R.layout.dialog_pause, null);
        WukongLayout wukongLayout = (WukongLayout) view.findViewById(R.id.layout);
        TextView btn_continue = (TextView)view.findViewById(R.id.dialog_pause_btn);
        LinearLayout btn_more = (LinearLayout) view.findViewById(R.id.dialog_btn_more_sport);

        TextView prompt = (TextView)view.findViewById(R.id.dialog_prompt);
        // Html.fromHtml turns the markup in the string resource into styled text.
        prompt.setText(Html.fromHtml(activity.getResources().getString(R.string.dialog_more_sport)));

        btn_more.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
        // Back is handled through the layout's key listener, not through onClick.
        wukongLayout.setOnKeyDownListen(new PauseKeyListener(this));
    }

    public void show(){
        windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.TRANSLUCENT;
        // Unlike the download overlays, this one applies a window animation style.
        params.windowAnimations = R.style.anim_view;
        params.x = 0;
        params.y = 0;
        // A second show while visible does nothing, and a failed addView leaves shown false.
        if( !this.shown){
            try{
                windowManager.addView(this.view, params);
                this.shown = true;
                MobclickAgent.onEvent(this.activity, "pause_dialog_show");
            }catch(Exception e){
                this.shown = false;
            }
        }
    }
    public void setListener(PauseDialogListener listener){
        this.listener = listener;
    }

    public void dismiss(){

        // Removal errors are ignored and shown stays true, so a later dismiss tries again.
        if(this.view!=null && this.shown){
            try{
                windowManager.removeView(this.view);
                this.shown = false;
            }catch(Exception e){
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Dismisses before calling onMoreSport. The event is logged after the callback here,
            // whereas continue logs before.
            case R.id.dialog_btn_more_sport:
                dismiss();
                if( this.listener!=null)
                    this.listener.onMoreSport();
                MobclickAgent.onEvent(this.activity, "v3_pause_dialog_more_sport");
                break ;
            case R.id.dialog_pause_btn:
                MobclickAgent.onEvent(this.activity, "v3_pause_dialog_continue_play");
                dismiss();
                if( this.listener!=null)
                    this.listener.onContinue();
                break ;
            default:
                break ;
        }
    }
}
