/*
 * Confirms leaving the app. A click on the mask button goes to QuitClickListener, and a back press
 * closes this screen, logs quit_application_back and plays a slide-out exit animation. Analytics
 * sessions follow onResume and onPause.
 */
package com.prilero.fitselected.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

public class QuitConfirmActivity extends Activity {


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MobclickAgent.onEvent(this, "quit_application_back");
		overridePendingTransition(0, R.anim.left_out);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.quit_confirm_activity);
		((Button)findViewById(R.id.btn_mask)).setOnClickListener(new QuitClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
