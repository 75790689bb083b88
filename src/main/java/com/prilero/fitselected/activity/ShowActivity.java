/*
 * Shows a splash screen, loads the app configuration, and after two seconds starts MainActivity
 * through SplashTimerTask. The background bitmap is read in onStart and released in onStop, so it
 * is held only while the screen is visible. The partner logo and name are hidden for two of the
 * type string values.
 */
package com.prilero.fitselected.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilero.fitselected.settings.ConfigManager;
import com.prilero.fitselected.settings.ImageUtil;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class ShowActivity extends Activity {
    
    private RelativeLayout rootLayout;
    /**
     * Holds the single delayed task that opens MainActivity.
     */
    private Timer timer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.show_activity);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.show_root);
        
        ImageView pLogo = (ImageView) this.findViewById(R.id.partnerlogo);
        ImageView pName = (ImageView) this.findViewById(R.id.partnername);

        // equals compares the whole resource text, so any other type value, including one that
        // differs only in case, keeps both images shown.
        if (this.getString(R.string.type).equals("mengwa")|| this.getString(R.string.type).equals("yogadaren")) {
            pLogo.setVisibility(View.GONE);
            pName.setVisibility(View.GONE);
        }
        // The configuration load runs on the UI thread before the timer is scheduled.
        ConfigManager.getInstance().loadConfig(this);
        
        timer = new Timer();
        // Fires once, 2000 ms later, on the timer's own thread rather than the UI thread. A splash
        // closed before then cancels it in onDestroy.
        timer.schedule(new SplashTimerTask(this), 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired so each visit to the splash is counted as a
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Reading the bitmap here pairs with the release in onStop, so a splash brought back into
        // view reads it again.
        final Bitmap bitmap = ImageUtil.readBitmap(this, R.drawable.background);
        this.rootLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        ImageUtil.releaseBackground(this.rootLayout);
    }
}
