package com.prilero.fitselected.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.lanbezo.mengwa.R;
import com.umeng.a.b_2;

/**
 * The confirmation opened by MainActivity's back press. Backing out here sets no result, so the
 * main screen stays open.
 */
public class QuitConfirmActivity extends Activity {


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		b_2.a(this, "quit_application_back");
		// The exit animation pairs with the left_in entry used by MainActivity.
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
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b_2.b(this);
	}
}
