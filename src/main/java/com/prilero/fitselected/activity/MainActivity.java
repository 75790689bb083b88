/*
 * Runs the home screen. onCreate starts WukongSdk and analytics, checks for updates when
 * VersionUtil says to, shows the progress layout and records free storage space. It then builds
 * image options, requests the album list through MainDataCallback and fills the calendar panel.
 * openDetail starts a detail activity with the pos, type, name, key and has_more extras that the
 * detail screens read. Back opens QuitConfirmActivity for a result, and a result code of 1 closes
 * this activity.
 */
package com.prilero.fitselected.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prilero.fitselected.api.VideoApi;
import com.prilero.fitselected.settings.ConfigManager;
import com.prilero.fitselected.settings.DownloadManager;
import com.prilero.fitselected.settings.FileStorage;
import com.prilero.fitselected.settings.ImageUtil;
import com.prilero.fitselected.settings.VersionUtil;
import com.prilero.fitselected.video.AlbumCategory;
import com.prilero.fitselected.view.MainPageLayout;
import com.lanbezo.mengwa.R;
import com.lanbezo.update.UpdateManager;
import com.umeng.analytics.MobclickAgent;
import com.wukongtv.sdk.WukongSdk;

import java.io.File;
import java.util.Calendar;

public class MainActivity extends Activity {
	
	private FrameLayout rootLayout;
	private SharedPreferences prefs;
	private TextView versionText;

	AlbumCategory albumCategory;
	MainPageLayout pageLayout;
	RelativeLayout progressBar;
	DisplayImageOptions imageOptions;
	MainAlbumAdapter albumAdapter;
	
	android.view.View.OnClickListener clickListener = new AlbumClickListener(this);

	public MainActivity() {
	}
	
	/**
	 * Fills the date panel from the device clock and the prompt and QQ labels from ConfigManager.
	 * Each label is set only when its text is non-empty; otherwise the layout's own text stays.
	 */
	private void updateCalendarView() {
		TextView monthText = (TextView) findViewById(R.id.calendar_month);
		TextView dayText = (TextView) findViewById(R.id.calendar_day);
		TextView weekText = (TextView) findViewById(R.id.calendar_week);
		TextView promptText = (TextView) findViewById(R.id.calendar_prompt);
		// MONTH counts from zero, so 1 is added: January reads 0 and shows "1".
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		monthText.setText(getString(R.string.month, month));
		dayText.setText(day);
		if (!TextUtils.isEmpty(ImageUtil.getWeekDayName(weekDay)))
			weekText.setText(ImageUtil.getWeekDayName(weekDay));
		if (!TextUtils.isEmpty(ConfigManager.state))
			promptText.setText(ConfigManager.state);
		TextView qqText = (TextView)findViewById(R.id.QQ);
		if (!TextUtils.isEmpty(ConfigManager.qq))
			qqText.setText(getString(R.string.qq, ConfigManager.qq));
	}

	/**
	 * Starts target with the given extras; hasMore travels as text, and AlbumDetailsActivity
	 * treats only "1" as true. The key extra depends on this build's R.string.type: "0" for tlys
	 * or mengwa, "0.1355" for any other value.
	 */
	final void openDetail(String position, String albumType, String title,
			String hasMore, Class target) {
		Intent intent = new Intent(this, target);
		intent.putExtra("has_more", hasMore);
		intent.putExtra("pos", position);
		intent.putExtra("type", albumType);
		intent.putExtra("name", title);
		if (getString(R.string.type).equals("tlys") || getString(R.string.type).equals("mengwa"))
			intent.putExtra("key", "0");
		else
			intent.putExtra("key", "0.1355");
		startActivity(intent);
	}

	/**
	 * Stores the free space of the directory that holds downloaded videos under "fileSpace" in the
	 * config preferences; apply writes asynchronously. prefs must already be assigned, so onCreate
	 * calls this right after getSharedPreferences.
	 */
	private void saveFileSpace() {
		File storagePath = FileStorage.getDownloadFile("downloadedVideo", "ttjs", this);
		long availableSpace = DownloadManager.getInstance().getAvailableSpace(storagePath.getParentFile());
		prefs.edit().putLong("fileSpace", availableSpace).apply();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted and only result code 1 closes the home screen. A plain back
		// press in the confirm screen returns RESULT_CANCELED (0) unless a result was set, which
		// leaves this screen open.
		if (resultCode == 1)
			finish();
	}

	@Override
	public void onBackPressed() {
		// Request code 1 pairs with onActivityResult, and the slide-in animation replaces the
		// default enter transition.
		startActivityForResult(new Intent(this, QuitConfirmActivity.class), 1);
		overridePendingTransition(R.anim.left_in, 0);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		WukongSdk.init(this, getString(R.string.wukong));
		MobclickAgent.start(this);
		int version = VersionUtil.getVersionCode(this);
		if (VersionUtil.shouldCheckUpdate(version, this))
			UpdateManager.checkUpdate(true, false, this);
		progressBar = (RelativeLayout) findViewById(R.id.wukongProgressBar);
		progressBar.setVisibility(View.VISIBLE);
		pageLayout = (MainPageLayout) findViewById(R.id.page);
		rootLayout = (FrameLayout) findViewById(R.id.main_root);
		versionText = (TextView) findViewById(R.id.version);
		versionText.setText(getString(R.string.versionname, VersionUtil.getVersionName(this)));
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		saveFileSpace();
		// The placeholder shows while loading, for empty URIs and on failure; images are cached on
		// disk only, not in memory.
		imageOptions = (new DisplayImageOptions.Builder()).showImageForEmptyUri(R.drawable.placeholder).showImageOnFail(R.drawable.placeholder).showImageOnLoading(R.drawable.placeholder).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).build();
		VideoApi.getInstance().fetchAlbums(this, getString(R.string.type), new MainDataCallback(this));
		updateCalendarView();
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

	@Override
	protected void onStart() {
		super.onStart();
		// The full background bitmap is read on each start and released in onStop, so it is held
		// only while the screen is visible.
		android.graphics.Bitmap bitmap = ImageUtil.readBitmap(this, R.drawable.punchcardbg);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageUtil.releaseBackground(rootLayout);
	}

}
