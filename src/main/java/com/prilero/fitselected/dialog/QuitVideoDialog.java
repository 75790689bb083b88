/*
 * Shows a full-screen quit confirmation overlay with quit, continue and more-sport buttons, all
 * routed to one QuitVideoClickListener, with back routed to QuitVideoKeyListener. Unlike the other
 * overlays, it keeps windowManager and params in package-private fields so the click listener can
 * change the animation before removal. The shown flag keeps addView and removeView paired.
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

public class QuitVideoDialog {

    QuitVideoListener listener;
    Activity activity;
    View view;
    WindowManager windowManager;
    WindowManager.LayoutParams params;

    private boolean shown;

    /**
     * Created during field initialization, before the constructor runs initViews, so the buttons
     * can be wired to it there.
     */
    private View.OnClickListener clickListener = new QuitVideoClickListener(this);

    public QuitVideoDialog(Activity activity){
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // Logged on construction, so it counts dialogs built rather than dialogs shown.
        MobclickAgent.onEvent(this.activity,"v3_quit_video_dialog_show");
        view = View.inflate(this.activity, R.layout.dialog_quit_video, null);
        WukongLayout wukongLayout = (WukongLayout)view.findViewById(R.id.dialog_quitVideo_layout);
        TextView prompt = (TextView)view.findViewById(R.id.dialog_prompt);
        // Uses the same HTML prompt resource as PauseDialog.
        prompt.setText(Html.fromHtml(activity.getResources().getString(R.string.dialog_more_sport)));
        wukongLayout.setOnKeyDownListen(new QuitVideoKeyListener(this));

        LinearLayout btn_more = (LinearLayout) view.findViewById(R.id.dialog_btn_more_sport);
        TextView btn_continue = (TextView)view.findViewById(R.id.dialog_quitVideo_continue);
        TextView btn_quit = (TextView)view.findViewById(R.id.dialog_quitVideo_quit);

        btn_more.setOnClickListener(this.clickListener);
        btn_continue.setOnClickListener(this.clickListener);
        btn_quit.setOnClickListener(this.clickListener);
    }

    public void setListener(QuitVideoListener listener) {
        this.listener = listener;
    }

    public void show(){
        windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        // A new params object replaces the stored one on every call, even when the overlay is
        // already shown.
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.anim_view;
        params.x = 0;
        params.y = 0;
        // A repeated show while visible does nothing.
        if( !this.shown){
            try{
                windowManager.addView(this.view, this.params);
                this.shown = true;
            }catch(Exception e){
                this.shown = false;
            }
        }
    }

    public void dismiss(){

        if(this.view!=null && this.shown){
            try{
                windowManager.removeView(this.view);
                this.shown = false;
            }catch(Exception e){
                // Unlike the other overlays, a failed removal explicitly keeps shown true so
                // dismiss can be retried.
                this.shown = true;
            }
        }
    }
}
