/*
 * Shows one album's videos. onCreate reads the pos, type, name, key and has_more extras, shows the
 * name, and asks VideoApi.fetchVideo for the list, passing the progress layout and the has-more
 * flag to AlbumDetailsLoadCallback. The WukongHorizontalLinearLayout is refreshed on every resume.
 * It is also refreshed when a download event with status 0 carries this album's position.
 * InstanceHolder registration spans onResume to onPause, and the background bitmap lives from
 * onStart to onStop.
 */
package com.prilero.fitselected.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.prilero.fitselected.DownloadListener;
import com.prilero.fitselected.api.VideoApi;
import com.prilero.fitselected.instances.InstanceHolder;
import com.prilero.fitselected.settings.AppUtils;
import com.prilero.fitselected.settings.ImageUtil;
import com.prilero.fitselected.video.DownloadItem;
import com.prilero.fitselected.video.VideoDetail;
import com.prilero.fitselected.video.VideoItem;
import com.prilero.fitselected.view.WukongHorizontalLinearLayout;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AlbumDetailsActivity extends Activity {
	
	ArrayList items;// 专辑列表
	VideoDetail videoDetail;
	String albumKey;
	WukongHorizontalLinearLayout wukongLayout;
	DownloadListener installListener;// 下载监听
	private ViewGroup rootView;
	private boolean hasMore = false;

	boolean resumed;
	
	String position;

	private String albumType;

	public AlbumDetailsActivity() {
		videoDetail = new VideoDetail();
		items = new ArrayList();
		installListener = new InstallResultHandler(this);
	}
	
	/**
	 * Prepends a recommendation entry whose title depends on whether the package named by
	 * R.string.package_name is installed. The entry goes in at index 0 only when the list is
	 * non-null and non-empty, so an empty result stays empty and never holds a lone
	 * recommendation.
	 */
	final void addRecommendItem(ArrayList list) {
		VideoItem item = new VideoItem();
		if (AppUtils.isPackageInstalled(this, getString(R.string.package_name))) {
			item.name = getString(R.string.tuijian_title_open);
		} else {
			item.name = getString(R.string.tuijian_title);
		}
		item.picUrl = "drawable://2130837575";
		item.plays = "0";
		item.vid = "";
		if (list != null && list.size() > 0)
			list.add(0, item);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_album_details);
		Intent intent = getIntent();
		position = intent.getStringExtra("pos");
		albumType = intent.getStringExtra("type");
		String name = intent.getStringExtra("name");
		// A missing or empty type falls back to "sxss" before it is passed to fetchVideo.
		if (TextUtils.isEmpty(albumType)) {
			albumType = "sxss";
		}
		albumKey = intent.getStringExtra("key");
		String hasMoreText = intent.getStringExtra("has_more");
		// Only the exact value 1 enables more: "1" gives true and "0" or "2" give false. A missing
		// extra (null) or text such as "yes" throws NumberFormatException, which the catch turns
		// into false.
		try {
			hasMore = Integer.parseInt(hasMoreText) == 1;
		} catch (Exception e) {
			hasMore = false;
		}
		rootView = (ViewGroup) findViewById(R.id.activity);
		TextView text = (TextView) findViewById(R.id.album_details_name);
		text.setText(name);
		wukongLayout = (WukongHorizontalLinearLayout) findViewById(R.id.wukongLayout);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.wukongProgressBar);
		VideoApi.getInstance().fetchVideo(this, albumType, position, new AlbumDetailsLoadCallback(this, layout, hasMore));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		resumed = false;
		InstanceHolder.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (wukongLayout != null)
			wukongLayout.refresh();
		resumed = true;
		InstanceHolder.getInstance().register(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		rootView.setBackgroundDrawable(new BitmapDrawable(ImageUtil.readBitmap(this, R.drawable.album_bg)));
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageUtil.releaseBackground(rootView);
	}

	@Subscribe
	public void onVideoDownloadStatusChange(DownloadItem item) {
		if (item != null) {
			int status = item.status;
			String picUrl = item.picUrl;
			switch(status) {
			case 0:
				// Only status 0 is handled, and only when the event's picUrl equals this album's
				// position string; an empty picUrl is skipped before equals is called.
				if (!TextUtils.isEmpty(picUrl) && picUrl.equals(position) && wukongLayout != null)
					wukongLayout.refresh();
				break;
			}
		}
	}

	
}
