/*
 * Shows a full-screen overlay that offers to download a video, added straight to the WindowManager
 * rather than through a Dialog. The constructor inflates one of two layouts depending on
 * lowMemory. For the normal layout it swaps the text, picture and button label when loaded is
 * true. The button goes to DownloadVideoClickListener and the back key to
 * DownloadVideoKeyListener, and both read the package-private view, context, loaded and lowMemory
 * fields. The shown flag pairs each addView in show with one removeView in dismiss.
 */
package com.prilero.fitselected.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilero.fitselected.settings.DownloadManager;
import com.prilero.fitselected.video.DownloadItem;
import com.prilero.fitselected.view.WukongLayout;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

public class DownloadVideoDialog {
    View view;
    Context context;
    /**
     * Read by the click and key listeners to choose both the action and the analytics event name.
     */
    boolean loaded=false;
    boolean lowMemory=false;
    private boolean shown;
    private DownloadVideoListener listener;
    private WindowManager windowManager;
    private DownloadItem video;

    public DownloadVideoDialog(Context context,boolean lowMemory,boolean loaded,DownloadItem video){
        this.loaded = loaded;
        this.context = context;
        this.video = video;
        this.lowMemory = lowMemory;
        initViews();
    }

    private void initViews() {
        // With a null context nothing is inflated and view stays null, which dismiss and the key
        // listener check for.
        if (context == null) return;
        Button button;
        if(lowMemory){
            view = View.inflate(this.context, R.layout.dialog_oom, null);
            button = (Button)view.findViewById(R.id.downloadvideo_button);
        }else{
            view = View.inflate(this.context, R.layout.dialog_videoload,null);
            TextView textView = (TextView)view.findViewById(R.id.downloadvideo);
            ImageView imageView = (ImageView)view.findViewById(R.id.downloadvideo_pic);
            button = (Button)view.findViewById(R.id.downloadvideo_button);
            if(this.loaded){
                textView.setText(context.getResources().getString(R.string.downloadvideo_loaded));
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.loaded));
                button.setText(context.getResources().getString(R.string.downloadvideo_loaded_button));
            }
        }
        // Focus goes to the button so a key press can activate it without moving focus first.
        button.requestFocus();
        button.setOnClickListener(new DownloadVideoClickListener(this));
        WukongLayout wukongLayout = (WukongLayout)view.findViewById(R.id.layout);
        wukongLayout.setOnKeyDownListen(new DownloadVideoKeyListener(this));
    }

    /**
     * Called by the click listener. It hands the video to the DownloadManager singleton, notifies
     * the optional listener, then removes the overlay.
     */
    final void startDownload(){
        DownloadManager.getInstance().startDownload(this.video);
        if(this.listener!=null)
            this.listener.onDownload();
        dismiss();
    }

    public void show(){
        this.windowManager = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // TYPE_SYSTEM_ALERT makes this a system-level overlay, which needs the overlay permission;
        // an addView failure is caught below.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.TRANSLUCENT;
        params.x=0;
        params.y=0;
        // Prevents adding the same view twice. On failure shown stays false, so a later show can
        // retry.
        if(!this.shown){
            try{
                this.windowManager.addView(this.view, params);
                this.shown=true;
                if(this.lowMemory){
                    MobclickAgent.onEvent(this.context, "downloadVideo_low_memory_show");
                }else if(!this.loaded){
                    MobclickAgent.onEvent(this.context, "downloadVideo_unload_show");
                }
            }catch(Exception e){
                this.shown = false;
            }
        }
    }

    public void setListener(DownloadVideoListener listener) {
        this.listener = listener;
    }

    public void dismiss() {

        // Removal errors are swallowed and leave shown true.
        if(this.view!=null && this.shown){
            try{
                this.windowManager.removeView(this.view);
                this.shown=false;
            }catch(Exception e){
            }
        }
    }
}
