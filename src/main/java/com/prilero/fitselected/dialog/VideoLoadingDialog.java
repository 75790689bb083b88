/*
 * Shows a full-screen download progress overlay with a progress bar and a percentage text, both
 * updated through setProgress. The constructor inflates the layout and wires the back key to
 * VideoLoadingKeyListener. show and dismiss add and remove the view on the WindowManager, paired
 * by the shown flag. setProgress may be called whether or not the overlay is shown.
 */
package com.prilero.fitselected.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilero.fitselected.view.WukongLayout;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

public class VideoLoadingDialog {
    View view;
    Context context;
    private boolean shown;
    private WindowManager windowManager;
    private ProgressBar progressBar;
    private TextView progressText;
    public VideoLoadingDialog(Context context){
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a null context, view, progressBar and progressText stay null, which setProgress and
        // dismiss check for.
        if(this.context == null)
            return ;
        this.view = View.inflate(this.context, R.layout.dialog_videoloading,null);
        MobclickAgent.onEvent(this.context,"downloadVideo_downloading_show");
        WukongLayout wukongLayout = (WukongLayout)this.view.findViewById(R.id.layout);
        wukongLayout.setOnKeyDownListen(new VideoLoadingKeyListener(this));
        this.progressBar = (ProgressBar)this.view.findViewById(R.id.downloadvideo_progress_bar);
        // A max of 100 makes setProgress take a percentage; for example, 45 fills the bar to 45 of
        // 100.
        progressBar.setMax(100);
        this.progressText = (TextView)this.view.findViewById(R.id.downloadvideo_progress);
    }

    public void show(){
        this.windowManager = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.TRANSLUCENT;
        params.x=0;
        params.y=0;
        // A repeated show while visible does nothing, and a failed addView leaves shown false.
        if(!this.shown) {
            try {
                this.windowManager.addView(this.view, params);
                this.shown = true;
            } catch (Exception e) {
                this.shown = false;
                return;
            }
        }
    }

    public void setProgress(int progress){
        // Returns early when initViews stopped on a null context.
        if ((this.progressBar == null) || (this.progressText == null)){
            return;
        }
        this.progressBar.setProgress(progress);
        // The format string resource receives progress as its single argument, for example 45.
        this.progressText.setText(this.context.getString(R.string.downloadvideo_loading_progress, progress));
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
