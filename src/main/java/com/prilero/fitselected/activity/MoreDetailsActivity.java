/*
 * Shows a paged list of an album's videos. onCreate shows the progress frame, reads name, pos,
 * type and key from the intent, shows the name and calls loadData, which asks VideoApi.fetchVideo
 * with MoreDetailsLoadCallback. computePageCount and updatePageNumber turn the item count into a
 * page total, twelve items per page, and a page label. currentPage is 1-based, and the background
 * bitmap is loaded in onStart and released in onStop.
 */
package com.prilero.fitselected.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilero.fitselected.api.VideoApi;
import com.prilero.fitselected.settings.ImageUtil;
import com.prilero.fitselected.video.VideoDetail;
import com.lanbezo.mengwa.R;

import java.util.ArrayList;

public class MoreDetailsActivity extends Activity {
	
	int pageCount;
	int currentPage;
	ArrayList items;
	ViewPager viewPager;
	VideoDetail videoDetail;
	String key;
	ImageView rightArrow;
	ImageView leftArrow;
	private TextView versionText;
	private View rootView;
	TextView pageNumText;
	String pos;
	FrameLayout progressBar;
	MoreDetailsPagerAdapter adapter;


	private TextView titleText;
	private String name;
	private String type;

	public MoreDetailsActivity() {
		currentPage = 1;
	}
	
	// 12 items per page
	final void computePageCount() {
		if (items.size() % 12 == 0) {
			pageCount = items.size() / 12;
		} else {
			pageCount = items.size() / 12 + 1;
		}
	}
	
	private void loadData() {
		VideoApi.getInstance().fetchVideo(this, type, pos, new MoreDetailsLoadCallback(this));
	}
	
	/**
	 * The right arrow shows only when there is more than one page; the label is R.string.page
	 * formatted with currentPage and pageCount, such as 1 and 3. The left arrow is not touched
	 * here.
	 */
	public void updatePageNumber() {
		if (pageCount > 1)
			rightArrow.setVisibility(View.VISIBLE);
		else
			rightArrow.setVisibility(View.GONE);
		pageNumText.setText(String.format(getString(R.string.page), currentPage, pageCount));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_more_detail);
		progressBar = (FrameLayout) findViewById(R.id.wukongProgressBar);
		progressBar.setVisibility(View.VISIBLE);
		rightArrow = (ImageView) findViewById(R.id.right_imageId);
		leftArrow = (ImageView) findViewById(R.id.left_imageId);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		titleText = (TextView) findViewById(R.id.title);
		pageNumText = (TextView) findViewById(R.id.page_num);
		items = new ArrayList();
		rootView = findViewById(R.id.root);
		versionText = (TextView)findViewById(R.id.version);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		pos = intent.getStringExtra("pos");
		type = intent.getStringExtra("type");
		key = intent.getStringExtra("key");
		titleText.setText(name);
		// Runs after the intent extras are read, since type and pos go straight to fetchVideo.
		loadData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		android.graphics.Bitmap bitmap = ImageUtil.readBitmap(this, R.drawable.punchcardbg);
		rootView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageUtil.releaseBackground(rootView);
	}


}
