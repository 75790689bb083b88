/*
 * Shows a splash screen whose partner logo depends on the channel in the app's meta-data, then
 * after two seconds opens MainActivity and finishes itself.
 */
package com.lanbezo.yogadaren;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Timer;
import java.util.TimerTask;

public class ShowActivity extends Activity {
	public DisplayImageOptions mOptions;
	ImageView partnerlogo;
	String umeng = null;
	Timer timer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_activity);
		partnerlogo = (ImageView) findViewById(R.id.partnerlogo);

		/* 设置partnerlogo */
		umeng = getUmPID();
		// Any other channel, including null, gets the trans drawable.
		if ((!TextUtils.isEmpty(umeng)) && (umeng.equals("feikan"))) {
			partnerlogo.setImageResource(R.drawable.feikan);
		}else{
			partnerlogo.setImageResource(R.drawable.trans);
		}
		Log.v("SADIEYU", "PID: "+" "+umeng);
		setIconByPid();
		timer = new Timer();
		TimerTask task = new TimerTask()
	    {      
	        @Override
	        public void run()
	        {
				Intent i = new Intent(ShowActivity.this,MainActivity.class);
				startActivity(i);
				ShowActivity.this.finish();
	        }
	    };
	    // The delay is 2*1000 = 2000 ms, and the task runs on the Timer's background thread.
	    timer.schedule(task, 2*1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a launch that is still pending when the activity is destroyed early.
		timer.cancel();
	}
	
	private void setIconByPid() {
		// The literal is the receiver, so a null channel is simply no match.
		if ("feikan".equals(umeng)) {
			partnerlogo.setImageResource(R.drawable.feikan);
		}		
	}

	
	private String getUmPID() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the UMENG_CHANNEL string from the application's meta-data; getString returns null
		// when the key is absent.
		return appInfo.metaData.getString("UMENG_CHANNEL");
	}
}
