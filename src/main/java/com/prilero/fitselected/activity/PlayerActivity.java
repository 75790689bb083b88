/*
 * Plays one video on top of BasePlayerActivity. onCreate reads the stream, id, title, calorie and
 * pos extras and builds the play parameters, adding a local file path when videoStatus is 0. It
 * also builds a DownloadItem and starts the QR logo animation. Player callbacks start and stop
 * progressTask on playerHandler. onProgressTick updates the position text and ring, shows a goal
 * banner near the end and, after the spinner has shown long on an online stream, offers a
 * download. @Subscribe download events can switch playback to the finished local file, and onStop
 * reports watched seconds and drops every pending handler task.
 */
package com.prilero.fitselected.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.prilero.fitselected.DownloadListener;
import com.prilero.fitselected.api.VideoApi;
import com.prilero.fitselected.dialog.DownloadVideoDialog;
import com.prilero.fitselected.dialog.DownloadVideoListener;
import com.prilero.fitselected.dialog.ErrorDialog;
import com.prilero.fitselected.dialog.PauseDialog;
import com.prilero.fitselected.dialog.QuitVideoDialog;
import com.prilero.fitselected.dialog.VideoLoadedDialog;
import com.prilero.fitselected.dialog.VideoLoadingDialog;
import com.prilero.fitselected.instances.InstanceHolder;
import com.prilero.fitselected.settings.ConfigManager;
import com.prilero.fitselected.settings.DownloadManager;
import com.prilero.fitselected.settings.TimeConverter;
import com.prilero.fitselected.video.DownloadItem;
import com.prilero.fitselected.view.WukongProgressBar;
import com.lanbezo.fitCommon.BasePlayerActivity;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class PlayerActivity extends BasePlayerActivity {

	/**
	 * Parsed from the calorie extra in onCreate; 0, which is also the value when the extra is
	 * missing or unreadable, hides the progress ring, calorie and position views in bindRootView.
	 */
	float calorie;
	private String title;
	private String videoId;
	private DisplayImageOptions imageOptions;
	TextView calorieText;
	private boolean targetShown = false;
	private TextView targetText;
	Handler playerHandler;
	private TextView positionText;
	private ImageView qrImage;
	private DownloadManager downloadManager;
	private RelativeLayout targetLayout;
	private boolean resumed;
	/**
	 * Comes from the videoStatus extra and is 2 when the extra is absent; 0 selects local
	 * playback, and only 2 allows the download prompt.
	 */
	private int videoStatus;
	private RelativeLayout circleProgressBar;
	private boolean progressShown;
	private String streamTitle;
	private String pos;
	private boolean localPlayback = false;
	private DownloadVideoListener playerListener;
	private boolean dialogShown = false;
	private WukongProgressBar progressBar;
	private DownloadItem videoDownloadInfo;
	private String localPath;
	VideoLoadingDialog downloadingDialog;
	DownloadVideoDialog tipDialog;
	double calorieValue;
	/**
	 * Counts ticks during which the loading spinner is visible; no code in this class resets it.
	 */
	private int idleTicks = 0;
	/**
	 * Set by onFirstFrame and stays 0 until a frame is shown, which keeps onPlayCompleted from
	 * logging completion or finishing.
	 */
	private long lastStartTime = 0;
	VideoLoadedDialog loadedDialog;
	
	/**
	 * Slides in the goal banner. Minutes are d / 1000 / 60 with integer division, so d = 150000 ms
	 * gives 2, and an empty calorie string shows as 0.00. The banner moves 600 px in from the left
	 * over one second, and fillAfter keeps it in place.
	 */
	private void showTarget(int d) {
		targetLayout.setVisibility(View.VISIBLE);
		int durationTime = d / 1000 / 60;
		String calorie = TextUtils.isEmpty(formatCalorie()) ? "0.00" : formatCalorie();
		targetText.setText(Html.fromHtml(getResources().getString(R.string.msg13) + title + 
				getResources().getString(R.string.msg14) + durationTime + 
				getResources().getString(R.string.msg15) + calorie + 
				getResources().getString(R.string.msg16)));
		TranslateAnimation translateAnimation = new TranslateAnimation(-600F, 0.0F, 0.0F, 0.0F);
		translateAnimation.setDuration(1000L);
		translateAnimation.setFillAfter(true);
		targetLayout.startAnimation(translateAnimation);
	}

	/**
	 * Keeps progressShown in step with the spinner's visibility, and onProgressTick counts idle
	 * ticks from that flag.
	 */
	private void setProgressVisible(boolean flag) {
		if (flag) {
			progressShown = true;
			circleProgressBar.setVisibility(View.VISIBLE);
		} else {
			progressShown = false;
			circleProgressBar.setVisibility(View.GONE);
		}
	}

	Runnable progressTask = new PlaybackProgressUpdater(this);

	/**
	 * Both ticker helpers do nothing until playerHandler exists, which onCreate creates last.
	 */
	private void startProgressTicker() {
		if (playerHandler != null)
			playerHandler.post(progressTask);
	}

	private void stopProgressTicker() {
		if (playerHandler != null)
			playerHandler.removeCallbacks(progressTask);
	}

	DownloadListener statusListener;

	@Override
	public void onFirstFrame() {
		// Marks playback as started, which onPlayCompleted checks, and posts the first progress
		// tick.
		lastStartTime = System.currentTimeMillis();
		playerHandler.post(progressTask);
	}

	@Override
	public void bindRootView(ViewGroup group) {
		View view = View.inflate(this, R.layout.activity_player, null);
		targetLayout = (RelativeLayout) view.findViewById(R.id.rl_target);
		targetText = (TextView) view.findViewById(R.id.tv_player_target);
		qrImage = (ImageView) view.findViewById(R.id.erweima);
		// A null ConfigManager.qrCode falls back to the R.string.erweima URL.
		String imageURL = ConfigManager.qrCode == null ? getString(R.string.erweima) : ConfigManager.qrCode;
		ImageLoader.getInstance().displayImage(imageURL, qrImage, imageOptions);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.wukongProgressBarView);
		progressBar = (WukongProgressBar) view.findViewById(R.id.wukongProgressBar);
		calorieText = (TextView) view.findViewById(R.id.calorie);
		positionText = (TextView) view.findViewById(R.id.video_position);
		if (calorie == 0.0F) {
			layout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			calorieText.setVisibility(View.GONE);
			positionText.setVisibility(View.GONE);
		}
		circleProgressBar = (RelativeLayout) view.findViewById(R.id.circle_progress_bar);
		group.addView(view, new android.widget.FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onBufferStart() {
		stopProgressTicker();
		// The pause dialog opens only while resumed, so buffering while the activity is not in
		// front opens no dialog.
		if (resumed) {
			PauseDialog pauseDialog = new PauseDialog(this);
			pauseDialog.setListener(new PlayerEventListener(this));
			pauseDialog.show();
		}
	}

	@Override
	public void onBufferEnd() {
		startProgressTicker();
	}

	@Override
	public void onPlayCompleted() {
		if (lastStartTime > 0) {
			MobclickAgent.onEvent(this, "v3_video_play_completion", streamTitle);
			finish();
		}
	}

	@Override
	public void onRewindStart() {
		stopProgressTicker();
	}

	@Override
	public void onRewindEnd() {
		startProgressTicker();
	}

	@Override
	public void onFastForwardStart() {
		stopProgressTicker();
	}

	@Override
	public void onFastForwardEnd() {
		startProgressTicker();
	}

	@Override
	public void onPlaybackFailed() {
		// The error dialog needs the activity in front, but the analytics event and the VideoApi
		// error report are sent in every case.
		if (resumed) {
			setProgressVisible(false);
			ErrorDialog errorDialog = new ErrorDialog(this, R.style.error);
			errorDialog.setListener(new PlayerFinishListener(this));
			errorDialog.show();
		}
		MobclickAgent.onEvent(this, "v3_video_play_error", streamTitle + "|" + videoId);
		VideoApi.getInstance().reportError(this, videoId, pos);
	}

	@Override
	public void onPlaybackPaused() {
		stopProgressTicker();
		setProgressVisible(true);
	}

	@Override
	public void onPlaybackResumed() {
		startProgressTicker();
		setProgressVisible(false);
	}

	@Override
	public void onProgressTick() {
		if (videoView != null && !TextUtils.isEmpty(title)) {
			// The goal banner appears once, when 30 s or less remain: a duration of 180000 ms at
			// position 150000 ms leaves exactly 30000 and triggers it. The current position, not
			// the duration, is what gets passed to showTarget.
			int targetTime = 30000;
			int duration = videoView.getDuration();
			int currentPosition = videoView.getCurrentPosition();
			if (!targetShown && duration > 0 && duration - currentPosition <= targetTime) {
				showTarget(currentPosition);
				targetShown = true;
			}
		}
		if (videoView != null) {
			int currentPosition = videoView.getCurrentPosition();
			if (positionText != null)
				positionText.setText(TimeConverter.formatTime(currentPosition));
			if (progressBar != null) {
				int duration = videoView.getDuration();
				if (duration != 0) {
					// Maps the position to 0–360 for the ring. Multiplying as long avoids int
					// overflow past about 99 minutes (2^31 / 360 ms); for example, 45000 of 180000
					// ms gives 90.
					long progress = (long) currentPosition * 360 / duration;
					progressBar.setProgress((int) progress);
				}
			}
			// Hides the spinner once the player reports real playback, which also stops idleTicks
			// from growing.
			if (videoView.isPlaying() && !videoView.isBuffering())
				setProgressVisible(false);
		}
		if (progressShown)
			idleTicks++;
		// suggest downloading the video after a long wait on an online stream
		if (idleTicks == 20 && videoStatus == 2 && !localPlayback && !dialogShown) {
			// The == test fires only on the tick where the count reaches 20, and dialogShown then
			// blocks repeats. Message 295 is queued for playerHandler 40 s later, and onStop's
			// removeCallbacksAndMessages drops it if the activity stops first.
			dialogShown = true;
			tipDialog = new DownloadVideoDialog(this, false, false, videoDownloadInfo);
			tipDialog.setListener(playerListener);
			tipDialog.show();
			if (playerHandler != null)
				playerHandler.sendEmptyMessageDelayed(295, 40000L);
		}
	}

	/**
	 * Scales the QR image from 10% to full size while turning it once around its center, both over
	 * 2 s with a shared interpolator.
	 */
	public void startLogoAnimation() {
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(2000L);
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(2000L);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(rotateAnimation);
		animationSet.start();
		animationSet.startNow();
		qrImage.startAnimation(animationSet);
	}

	

	/**
	 * The pattern gives at least three integer digits and exactly one decimal: 0 prints 000.0 and
	 * 12.34 prints 012.3.
	 */
	public String formatCalorie() {
		DecimalFormat decimalFormat = new DecimalFormat("##000.0");
		return decimalFormat.format(calorieValue);
	}

	public PlayerActivity() {
		calorieValue = 0.0D;
		playerListener = new PlaybackStartHandler(this);
		statusListener = new QuitInstallResultListener(this);
		resumed = false;
		progressShown = false;
	}

	@Override
	public void onBackPressed() {
		// Back does nothing unless resumed; otherwise a quit dialog asks first instead of closing
		// right away.
		if (resumed) {
			QuitVideoDialog quitDialog = new QuitVideoDialog(this);
			quitDialog.setListener(new PlayerStateListener(this));
			quitDialog.show();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent intent = getIntent();
		String streamApi = intent.getStringExtra("com.wukongtv.player.stream_api");
		videoId = intent.getStringExtra("com.wukongtv.player.videoid");
		title = streamTitle = intent.getStringExtra("com.wukongtv.player.stream_title");
		String calorieExtra = intent.getStringExtra("com.wukongtc.player.calorie");
		pos = intent.getStringExtra("pos");
		Map params = new HashMap();
		params.put("com.wukongtv.player.stream_api", VideoApi.getInstance().buildPlayUrl(this, videoId, streamApi));
		params.put("com.wukongtv.player.stream_title", streamTitle);
		// A missing or non-numeric calorie extra throws here and leaves calorie at 0.
		try {
			calorie = Float.parseFloat(calorieExtra);
		} catch (Exception e) {
			calorie = 0.0F;
		}
		videoStatus = intent.getIntExtra("videoStatus", 2);
		if (videoStatus == 0) {
			// For a downloaded video, the local file is looked up by the absolute hash of videoId,
			// the same lookup used when a download finishes. localPlayback then blocks the
			// download prompt.
			localPath = DownloadManager.getInstance().getDownloadedPath(Math.abs(videoId.hashCode()), this);
			params.put("com.wukongtv.player.localPath", localPath);
			readStreamExtras(params);
			localPlayback = true;
		} else {
			readStreamExtras(params);
		}
		String downloadUrl = VideoApi.getInstance().buildDownloadUrl(this, videoId, streamApi);
		videoDownloadInfo = new DownloadItem(streamTitle, videoStatus, downloadUrl, videoId, pos);
		initViews();
		startLogoAnimation();
		downloadManager = DownloadManager.getInstance();
		imageOptions = (new DisplayImageOptions.Builder())
				.showImageForEmptyUri(R.drawable.erwei)
				.showImageOnFail(R.drawable.erwei).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).build();
		playerHandler = new PlayerHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		MobclickAgent.onPause(this);
		// InstanceHolder registration and the download service binding are both undone here and
		// restored in onResume, so they span only the foreground period.
		InstanceHolder.getInstance().unregister(this);
		downloadManager.unbindDownloadService(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		MobclickAgent.onResume(this);
		InstanceHolder.getInstance().register(this);
		downloadManager.startAndBindService(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onEvent(this, "v3_video_play", streamTitle);
		setProgressVisible(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Watched time is reported in whole seconds: 95400 ms reports 95.
		VideoApi.getInstance().reportPlayProgress(this, videoId, getWatchedTime() / 1000L, pos);
		if (videoDownloadInfo != null)
			videoDownloadInfo = null;
		if (playerHandler != null)
			playerHandler.removeCallbacksAndMessages(null);
	}

	@Subscribe
	public void onVideoDownloadStatusChange(DownloadItem item) {
		if (item != null) {
			int status = item.status;
			String path = item.path;
			switch(status) {
			case 1:
				if (!TextUtils.isEmpty(path) && path.equals(videoId)) {
					videoStatus = 1;
					if (downloadingDialog != null)
						downloadingDialog.setProgress(item.progress);
					else {
						downloadingDialog = new VideoLoadingDialog(this);
						downloadingDialog.show();
					}
				}
				break;

			case 0:
				if (!TextUtils.isEmpty(path) && path.equals(videoId)) {
					if (downloadingDialog != null)
						downloadingDialog.dismiss();
					loadedDialog = new VideoLoadedDialog(this);
					loadedDialog.show();
					playerHandler.sendEmptyMessageDelayed(296, 2000L);
					localPath = DownloadManager.getInstance().getDownloadedPath(Math.abs(videoId.hashCode()), this);
					playLocalOrFallback(localPath);
					localPlayback = true;
					setProgressVisible(false);
				}
				break;

			case 3:
				if (!TextUtils.isEmpty(path) && path.equals(videoId) && downloadingDialog != null) {
					downloadingDialog.dismiss();
				}
			}
		}
	}

	
}
