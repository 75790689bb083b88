/*
 * Plays one video in a full-screen view, picking a playable stream from the identifiers passed in
 * the launching Intent, and reports playback and buffering statistics through MobclickAgent.
 * onCreate either starts FetchStreamTask, which gets a list of candidate URLs that
 * SelectStreamTask then probes, or starts TxVideoTask, which resolves a single URL; each path ends
 * in videoPlay. A Handler polls playback every second to track position and hide the buffering
 * overlay, and after 15 seconds it switches to the next candidate if playback has not started. The
 * error listener, onInfo and onPause share the retry counter and the buffering timers. When
 * playback completes without an error, the activity either shows a TapjoyConnect full-screen ad or
 * finishes.
 */
package com.lanbezo.yogadaren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the completion, seek and info listener of the MediaPlayer; the error
 * listener is an anonymous class set in onCreate.
 */
public class PlayerActivity extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnInfoListener {
	/**
	 * Set by the error listener and cleared by videoPlay and rePlay, so onCompletion does nothing
	 * while an error is pending on the current source.
	 */
	private Boolean isOnError = false; // 是否输出错误标识符

	public ImageView mErweima; // 二维码图片控件
	public TextView mEisclaimer; // 免责声明文字控件
	private SharedPreferences sharedPreferences;// 数据保存文件
	/**
	 * Static, so it refers to the progress bar of the most recent instance; its scale is 0..1000,
	 * set in onCreate.
	 */
	public static ProgressBar mAlwaysProgress; // 控制条
	private SharedPreferences.Editor editor;
	public WukongVideoView mVideoView;

	private String mApi;
	/**
	 * Time of onCreate in ms; used for the "noplayquit" seconds and as the denominator of the
	 * buffering percentage.
	 */
	private long mStartTime = 0;
	/**
	 * Time of the latest onResume in ms; onPause adds the seconds since then to the stored total
	 * watch time.
	 */
	private long mResumeTime = 0;
	
	private int mBufferFrequency = 0;//缓冲频率
	/**
	 * Start in ms of the buffering spell in progress, or 0 when none is open; sendBufferTime
	 * closes the spell and resets it to 0.
	 */
	private long mBufferStartTime = 0;
	/**
	 * Sum in ms of all closed buffering spells, each counted as at least 1000 ms.
	 */
	private long mTotalBuffingTime = 0;
	/**
	 * Whether the overlay is currently shown, so showBufferingAnimation only acts on a change.
	 */
	private boolean mBufferingShowing;
	
	private String mTengxunID;
	private String mYoukuID;
	private String mType;
	private String mTitle;
	private String mNote;

	private View mBufferingIcon;
	
	private ImageView mBufferingSpin;
	private TextView mBufferingText;

	/**
	 * Counts error recoveries: the first is a replay of the same stream, and the second and third
	 * are fresh TxVideoTask lookups.
	 */
	private int mRetryTimes = 0;         // 重试次数

    /* Stream transfer */
	private SelectStreamTask mSelectStreamTask;
    private FetchStreamTask mFetchSreeamTask;
    private TxVideoTask mTxVideoTask;
    /**
     * URL last passed to videoPlay; rePlay reloads it after the first error.
     */
    private String mCurrentStream;
    
    /**
     * Candidates in play order from SelectStreamTask; stays empty on the TxVideoTask-only path, so
     * the first switch goes straight to the m3u8 fallback.
     */
    private List<String> mCanPlayList; 

	/**
	 * Carries MSG_CHECK (one-second poll) and MSG_CHANGE_VIDEO (15-second source switch);
	 * onDestroy and onCompletion remove the pending ones.
	 */
	private Handler mDelayHandler;
	public final static int MSG_CHECK = 0x00000821;
	public final static int MSG_CHANGE_VIDEO = 293;
	boolean isFisrtBuffered;

	private Toast mQuitToast;

    /**
     * Intent extra keys; PLAY_URI and PLAY_TYPE are required, and onCreate calls finish() when
     * either is missing.
     */
    public static final String PLAY_URI = "com.wukongtv.player.stream_uri";
    public final static String PLAY_URI_API = "com.wukongtv.player.stream_api";
    public final static String PLAY_URI_TX = "com.wukongtv.player.stream_tx";
    public static final String PLAY_TYPE = "com.wukongtv.player.stream_type";
    public static final String PLAY_TITLE = "com.wukongtv.player.stream_title";
    public static final String PLAY_NOTE = "com.wukongtv.player.stream_note";

    public static final String PREFERENCES_TITTLE = "PlaySharedPreferences";
    public static final String PLAY_IS_FRIST_BUFFERED = "com.wukongtv.player.is_first_buffered";
    public static final String PLAYING_POSITION = "com.wukongtv.player.playing_progress";
    public static final String TOTAL_WATCH_TIME = "total_watch_time";

    public static final int RETRY_TIMES = 3;

    ScreenStatReceiver screenStatReceiver;
    
	/**
	 * Order matters here: views must be bound before showBufferingAnimation(true) and before the
	 * Handler starts polling, and the receiver registered here is unregistered in onDestroy.
	 */
	@SuppressLint({ "ShowToast", "NewApi" })
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_videoview);
		
		 ApplicationInfo appInfo = null;
		  
		    try {
		    // Reads the Tapjoy id and key from the application's meta-data, which GET_META_DATA
		    // loads into appInfo.metaData.
		    appInfo = getPackageManager()
		      .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		  
		    } catch (Exception e) {}
		    String tapjoyId = appInfo.metaData.getString("Tapjoy_Id");
		    String tapjoyKey = appInfo.metaData.getString("Tapjoy_Key");
		    
		    Hashtable<String,Object> connectFlags = new Hashtable<String,Object>();
		    // On a successful connection, onConnectSuccess installs the ad video listener; a
		    // failed connection is ignored.
		    TapjoyConnect.requestTapjoyConnect(this,tapjoyId,tapjoyKey, connectFlags, new TapjoyConnectNotifier() {
		    
		    @Override
		    public void connectFail() {
		    
		    }
		    
		    @Override
		    public void connectSuccess() {
		    
		    onConnectSuccess();
		    }
		    });
		  
        // Screen-off and network-loss broadcasts both end playback through ScreenStatReceiver.
        screenStatReceiver = new ScreenStatReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(screenStatReceiver, intentFilter);
        
		mAlwaysProgress = (ProgressBar) findViewById(R.id.mediaalways_progress);
		mErweima = (ImageView) findViewById(R.id.erweima);
		mEisclaimer = (TextView) findViewById(R.id.disclaimer);
		// Progress is shown in thousandths of the duration; see the MSG_CHECK branch for the
		// conversion.
		mAlwaysProgress.setMax(1000);
		mVideoView = (WukongVideoView) findViewById(R.id.surface_view);
		mBufferingIcon = findViewById(R.id.buffering);
		mBufferingSpin = (ImageView) findViewById(R.id.buffering_spin);
		
        /**APP插件*/
		String appJsonStr = getJsonFromAsset("applist.json");
		// Parses the app plug-in list from internal storage or assets into mAppItems.
		parseAppJson(appJsonStr);
        
		Intent intent = getIntent();// 接收信息

		isFisrtBuffered = intent.getBooleanExtra(PLAY_IS_FRIST_BUFFERED, false);
		mYoukuID = intent.getStringExtra(PLAY_URI);
		if (mYoukuID == null) {
			finish();
		}
		mApi = intent.getStringExtra(PLAY_URI_API);
		Log.v("SADIEYU", String.valueOf(mApi));
		mTengxunID = intent.getStringExtra(PLAY_URI_TX);
		mType = intent.getStringExtra(PLAY_TYPE);
		if (mType == null) {
			finish();
		}
		mTitle = intent.getStringExtra(PLAY_TITLE);
		if (mTitle == null) {
			mTitle = "";
		}
		mNote = intent.getStringExtra(PLAY_NOTE);
		if (mNote == null) {
			mNote = "";
		}
		mCanPlayList = new ArrayList<String>();
		mQuitToast = Toast.makeText(this, R.string.player_quit_toast,
				Toast.LENGTH_SHORT);
		mQuitToast.setGravity(Gravity.CENTER, 0, 0);
		sharedPreferences = getSharedPreferences(PREFERENCES_TITTLE,
				Context.MODE_PRIVATE); // 获取记录时间

		mFetchSreeamTask = new FetchStreamTask();
		// Stream choice: on any model other than "M310", when an API URL is given, the candidate
		// list is fetched from it; otherwise the identifier from PLAY_URI_TX is resolved directly.
		// When neither applies, nothing starts here, and MSG_CHANGE_VIDEO later falls back to the
		// m3u8 URL.
		if (!Build.MODEL.equals("M310") && mApi != null) {
			String disclaimer = getResources().getString(
					R.string.player_settings_disclaimer_note);
			disclaimer += mNote;
			mEisclaimer.setText(null);
			mFetchSreeamTask.execute(mApi);
		} else if (mTengxunID != null) {
		    mTxVideoTask = new TxVideoTask();
            mTxVideoTask.execute(mTengxunID);
        }

		// Each call marks isOnError. Returning true reports the error as handled, whether it
		// recovers or shows the dialog.
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				/* 设定输出标识符为真*/
				isOnError = true;
				// Error code 100 skips all recovery and goes straight to the error dialog.
				if(what != 100){
					// First error: replay the current stream from mLastPosition with the same URL.
					if (mRetryTimes < 1 ) {
						mRetryTimes++;
						if(mCurrentStream != null){
						    rePlay(mCurrentStream);
						}
						MobclickAgent.onEvent(PlayerActivity.this, "retry",
								mRetryTimes);
						mEisclaimer.setText(null);
						return true;
					}
					// Second and third errors: resolve a new URL only when an identifier for
					// TxVideoTask exists. If a lookup is already running, the count still rises
					// and no new task starts.
					if (mRetryTimes >= 1 && mRetryTimes < 3
							&& !TextUtils.isEmpty(mTengxunID)) {
						mRetryTimes++;
						if (mTengxunID != null) {
							if (mTxVideoTask == null) {
                                mTxVideoTask = new TxVideoTask();
                                mTxVideoTask.execute(mTengxunID);
                            }
							return true;
						}
					}
					
				} 
				
				// Reached after the retries are used up, when recovery does not apply, or for code
				// 100; e.g. what=1, extra=-1004 is logged as "1|-1004".
				String errorWhat = what + "|" + extra;
				MobclickAgent.onEvent(PlayerActivity.this, "error", errorWhat);
				MobclickAgent.onEvent(PlayerActivity.this, "error_drama",
						mTitle);
				ErrorDialog errorDialog= new ErrorDialog(PlayerActivity.this,
						R.style.error);
				errorDialog.show();
				return true;
			
			}
		});
		mBufferingText = (TextView) findViewById(R.id.buffering_text);
		// The overlay stays up until MSG_CHECK sees the position move forward.
		showBufferingAnimation(true);

		mStartTime = System.currentTimeMillis();
		mDelayHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				boolean result = false;

				// Playback counts as really started only when the view is playing, not buffering,
				// and the position has moved past the last poll; only then is the overlay hidden.
				if (msg.what == MSG_CHECK) {
					if (mVideoView.isPlaying()
							&& !mVideoView.isBuffering()
							&& mVideoView.getCurrentPosition() > mLastPosition) {
						if (!mPlayed) { // 判断是否为第一次播放
							mPlayed = true;
						}
						showBufferingAnimation(false);
					}
					// Stored every poll, so videoPlay and rePlay resume at most one second behind.
					int position = mVideoView.getCurrentPosition();
					mLastPosition = position;
					int duration = mVideoView.getDuration();
					if (mAlwaysProgress != null && duration > 0) {
						// The long multiply avoids int overflow for long videos; e.g. 30000 ms of
						// 120000 ms gives 1000*30000/120000 = 250.
						long pos = 1000L * position / duration;
						mAlwaysProgress.setProgress((int) pos);
					}
					mDelayHandler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
					result = true;
				} else if (msg.what == MSG_CHANGE_VIDEO) {
					// Under 500 ms played after 15 s means the source is treated as stalled. Index
					// 0 is already playing, so the first switch goes to index 1, and each later
					// one goes to the next index after another 15 s.
					if (mVideoView.getCurrentPosition() < 500) {
						mCanPlayUrlIndex++;
						if (mCanPlayUrlIndex < mCanPlayList.size()) {
							videoPlay(mCanPlayList.get(mCanPlayUrlIndex));
							mDelayHandler.sendEmptyMessageDelayed(MSG_CHECK,
									1000);
							mDelayHandler.sendEmptyMessageDelayed(
									MSG_CHANGE_VIDEO,
									15 * 1000);
						} else {
							// Once the candidates are used up, the m3u8 URL built from the
							// PLAY_URI id and type is played, and no further switch is scheduled.
							String uri = Util.getM3u8Url(mYoukuID, mType);
							videoPlay(uri);
						}
						mEisclaimer.setText(getResources().getString(
								R.string.player_settings_disclaimer));
						Toast.makeText(PlayerActivity.this,
								R.string.change_m3u8, Toast.LENGTH_SHORT)
								.show();
					}
				}
				return result;
			}
		});
		// Starts the poll loop and the first stall check together with the fetch tasks above.
		mDelayHandler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
		mDelayHandler.sendEmptyMessageDelayed(MSG_CHANGE_VIDEO,
				15 * 1000);
		mRetryTimes = 0;
		
		//////TAPJOY PLAY///////
		TAPJOY_SWITCH = MobclickAgent.getConfigParams(this, "TAPJOY_SWITCH");
		// An empty or missing remote config value is stored as "off", so onCompletion can compare
		// TAPJOY_SWITCH without a null check.
		if(TextUtils.isEmpty(TAPJOY_SWITCH)){
			TAPJOY_SWITCH = "off";
		}
		// Preloads a full-screen ad only when none is marked ready; the static flag is shared with
		// MainActivity and consumed in onTapjoy.
		if (MainActivity.TAPJOY_PLAY == false) {
			MobclickAgent.onEvent(PlayerActivity.this, "TapjoyReadyStart");
			TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(
					new TapjoyFullScreenAdNotifier() {
						@Override
						public void getFullScreenAdResponse() {
							 MainActivity.TAPJOY_PLAY = true;
							 MobclickAgent.onEvent(PlayerActivity.this, "TapjoyReadytrue");
						 }

						@Override
						public void getFullScreenAdResponseFailed(int error) {
							MobclickAgent.onEvent(PlayerActivity.this,
									"TapjoyReadyFalse");
						}
					});
		}
		//////TAPJOY PLAY END///////
	}  

	//TAPJOY PLAY
	 static String TAPJOY_SWITCH = null;
	/** 是否已经播放过 */
	boolean mPlayed = false;
	/**
	 * Position in ms recorded by the last MSG_CHECK poll; it is the seek target for videoPlay and
	 * rePlay and the baseline for the "position advanced" test.
	 */
	int mLastPosition = 0;
	
	/**
	 * Index into mCanPlayList of the candidate now playing; only MSG_CHANGE_VIDEO advances it.
	 */
	private int mCanPlayUrlIndex = 0;
	/**
	 * Full source switch: records the URL for rePlay, attaches a new media controller titled with
	 * mTitle, sets listeners, and resumes at mLastPosition.
	 */
	public void videoPlay(String uri) {
		isOnError = false;
		mCurrentStream = uri;
		mVideoView.setVideoPath(uri);

		WukongMediaController mediaController = new WukongMediaController(this,false);
		mVideoView.setMediaController(mediaController);
		mediaController.setTitle(mTitle);

		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnInfoListener(this);
		mVideoView.requestFocus();
		mVideoView.seekTo(mLastPosition);
		mVideoView.start();
	}

	/**
	 * Lighter than videoPlay: the URL, controller and listeners stay as they are, and only the
	 * path is reloaded from mLastPosition.
	 */
	public void rePlay(String uri) {
		isOnError = false;
		mVideoView.setVideoPath(uri);
		mVideoView.requestFocus();
		mVideoView.seekTo(mLastPosition);
		mVideoView.start();
	}

    /**
     * Resolves a playable URL off the UI thread; returns null without a network request when
     * Util.checkConnectivity is false.
     */
    class TxVideoTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String txID = params[0];
            String vid = null;
            if(Util.checkConnectivity(PlayerActivity.this)){//网络判断
                vid = Util.getTxUrl(txID);
            }
            return vid;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or null result plays nothing. Clearing the field lets the error listener
            // start a new lookup.
            if (!TextUtils.isEmpty(result)) {
                videoPlay(result);
                mEisclaimer.setText(null);
            }
            mTxVideoTask = null;
        }
    }

    /**
     * Probes each candidate URL in the background, then plays the first usable one and publishes
     * the ordered list for MSG_CHANGE_VIDEO.
     */
    class SelectStreamTask extends AsyncTask<String, Void, String> {
        List<String> canPlayList;

        /**
         * Only an exception, such as a 5 s connect timeout, a 30 s read timeout or a refused
         * connection, marks a URL unusable. Any response, whatever its status, counts as
         * reachable, and the body is closed unread.
         */
        public boolean requestDetect(String url) {
            boolean success = true;
            HttpClient httpclient = new DefaultHttpClient();
            HttpParams http_params = httpclient.getParams();
            HttpConnectionParams.setConnectionTimeout(http_params,
                    5000);
            HttpConnectionParams.setSoTimeout(http_params, 30000);
            HttpGet httpget = new HttpGet(url);
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null
                        && response.getStatusLine().getStatusCode() == 200) {
                    InputStream instream = entity.getContent();
                    instream.close();
                }
            } catch (Exception e) {
                success = false;
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return success;
            
        }

        /**
         * add(0, ...) reverses the order: reachable inputs A, B, C become C, B, A, and the
         * resolved URL for TxVideoTask is then appended, giving C, B, A, tx. With none reachable,
         * the list holds only that appended URL.
         */
        @Override
        protected String doInBackground(String... params) {
            canPlayList = new ArrayList<String>();
            for (String url : params) {
                if (requestDetect(url)) {
                    canPlayList.add(0, url);
                }
            }
            canPlayList.add(Util.getTxUrl(mTengxunID));
            return null;
        }
        
        @Override
        protected void onPostExecute(String result) {
            videoPlay(canPlayList.get(0));
            mCanPlayList = canPlayList;
        }
    }
    
    /**
     * Downloads the candidate list as a JSON array of URL strings; an empty response yields null,
     * and unparsable text yields the single m3u8 URL.
     */
    class FetchStreamTask extends AsyncTask<String, Void, String[]> {
        @Override
        protected String[] doInBackground(String... params) {
            String[] result = null;
            String url = params[0];
            Log.v("SADIEYU", url);
            String res = SimpleHttpClient.get(url);
            try {
                if (!TextUtils.isEmpty(res)) {
                    JSONArray json = new JSONArray(res);
                    int length = json.length();
                    result = new String[length];
                    for (int i = 0; i < length; i++) {
                        result[i] = json.getString(i);
                    }
                    Log.v("SADIEYU", "play last video in adapter2");
                }
            } catch (JSONException e) {
                result = new String[] { Util
                
                .getM3u8Url(mYoukuID, mType) };
                Log.v("SADIEYU", "play first video in adapter2");
            }
            return result;
        }
        /**
         * A null or empty array switches to the TxVideoTask lookup; anything else goes to
         * SelectStreamTask for probing.
         */
        @Override
        protected void onPostExecute(String[] result) {
            if (result == null || result.length <= 0) {
                mTxVideoTask = new TxVideoTask();
                mTxVideoTask.execute(mTengxunID);
            } else {
               //判断视频源是否可用
                
                mSelectStreamTask = new SelectStreamTask();
                mSelectStreamTask.execute(result);
            }
            
        }
    }

	/**
	 * Removing the pending messages stops the poll from touching views after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
	    if (screenStatReceiver != null) {
            unregisterReceiver(screenStatReceiver);
        }
		mDelayHandler.removeMessages(MSG_CHECK);
		mDelayHandler.removeMessages(MSG_CHANGE_VIDEO);
		super.onDestroy();
	}

	/**
	 * Writes the playback position under "time" and the watch total, closes any open buffering
	 * spell, and reports whether playback ever started.
	 */
	@Override
	protected void onPause() {
		//////TAPJOY PLAY///////
		TapjoyConnect.getTapjoyConnectInstance().appPause();

	    // Seconds since the last resume are added to the stored total on every pause.
	    long endtime=(System.currentTimeMillis()-mStartTime)/1000;
	    final long totalWatchTime = (System.currentTimeMillis() - mResumeTime) / 1000
	            + sharedPreferences.getLong(TOTAL_WATCH_TIME, 0);
  
	    // apply() writes the preferences asynchronously, so onPause does not wait on disk.
	    editor=sharedPreferences.edit();
	    int md=mVideoView.getCurrentPosition();
	    editor.putInt("time", md);
	    editor.putLong(TOTAL_WATCH_TIME, totalWatchTime);
	    editor.apply();

		sendBufferTime();
		
		String bufferFrequency = String.valueOf(mBufferFrequency);
	    if (mBufferFrequency != 0) {
	    	MobclickAgent.onEvent(this, "buffer_frequency", bufferFrequency);
		}
		// "noplayquit" reports whole seconds since onCreate; e.g. leaving after 12.8 s reports
		// "12".
		if (mPlayed == false) {
			MobclickAgent.onEvent(this, "noplayquit", String.valueOf(endtime));
		}else{
			/**记录播放缓冲时间与播放时间的比例*/
			sendTotalTimeStatistics();
		}
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
    /**
     * Leaving by Home ends the activity rather than keeping it in the background.
     */
    @Override
    protected void onUserLeaveHint() {
        //Home Key Press
        if(!this.isFinishing()){
            finish();
        }
        super.onUserLeaveHint();
    }

    /**记录播放时间与总缓冲时间百分比*/
	private void sendTotalTimeStatistics() {
		// The percentage uses wall time since onCreate; e.g. 6000 ms buffered in 40000 ms gives
		// 600000/40000 = 15, which is sent as "total_buffer_percent" and also as
		// "buffer_percent_60". Sessions of 60 s or more send only the total.
		long currentPlayingDuration = System.currentTimeMillis() - mStartTime;//播放总时间
		long bufferingTimeQuota = 0;
		if (currentPlayingDuration != 0) {
			bufferingTimeQuota = (mTotalBuffingTime*100)/currentPlayingDuration;
			
			MobclickAgent.onEvent(this, "total_buffer_percent", String.valueOf(bufferingTimeQuota));
			
		}
		if (currentPlayingDuration < 30 * 1000) {
			MobclickAgent.onEvent(this, "buffer_percent_30", String.valueOf(bufferingTimeQuota));
		}else if(currentPlayingDuration < 60 * 1000){
			MobclickAgent.onEvent(this, "buffer_percent_60", String.valueOf(bufferingTimeQuota));
		}
	}
	
    /**
     * Resets the watch-time origin and the buffer count, so each resumed session is measured on
     * its own.
     */
    @Override
	protected void onResume() {
    	//////TAPJOY PLAY///////
    	TapjoyConnect.getTapjoyConnectInstance().appResume();   
		super.onResume();
		MobclickAgent.onResume(this);
		mResumeTime = System.currentTimeMillis();
		mBufferFrequency = 0;
	}

    private long currentBackPressedTime = 0;
    private final static int BACK_PRESSED_INTERVAL = 2500;

    /**
     * Two presses within 2.5 s quit; e.g. a second press 2000 ms after the first finishes, while
     * one after 3000 ms shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
            currentBackPressedTime = System.currentTimeMillis();
            mQuitToast.show();
        } else {
            finish();
        }
    }
    
    /**
     * A saved position of 0 is treated as nothing to restore.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            int playing_progress = savedInstanceState.getInt(PLAYING_POSITION, 0);
            if (playing_progress != 0 && mVideoView != null) {
                mVideoView.seekTo(playing_progress);
            }
        }
    }

    /**
     * The position is saved only while the view reports a playback state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mVideoView != null && mVideoView.isInPlaybackState()) {
            outState.putInt(PLAYING_POSITION, mVideoView.getCurrentPosition());
        }
        super.onSaveInstanceState(outState);
    }

	/**
	 * Runs only when no error is pending. All Handler messages are removed so no stall switch
	 * restarts the video, and then the ad is shown or the activity finishes.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (isOnError == false) {
			MobclickAgent.onEvent(this, "onCompletion");
			if (mVideoView != null) {
				mVideoView.stopPlayback();
			}

			if (mDelayHandler != null) {
				mDelayHandler.removeCallbacksAndMessages(null);
			}
			//////TAPJOY PLAY///////
			Log.v("SADIEYU-SWITCH", TAPJOY_SWITCH);
			if(TAPJOY_SWITCH.equals("on")){
				onTapjoy();//播放完毕开始播放tapjoy插屏广告
				MobclickAgent.onEvent(this, "onTapjoy");
			}else{
				finish();
			}
			//////TAPJOY PLAY END///////
		}

	}
	//////TAPJOY PLAY///////
	public void onTapjoy() {
		// With an ad preloaded, it is shown at once. Otherwise one is requested, shown when it
		// arrives, or the activity finishes on failure.
		Log.v("SADIEYU", "TapJoy Start");
		if (MainActivity.TAPJOY_PLAY == true) {
			TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
			MobclickAgent.onEvent(this, "TapjoyReady");
		} else {
			MobclickAgent.onEvent(this, "onTapjoyNow");
			TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(
					new TapjoyFullScreenAdNotifier() {
						@Override
						public void getFullScreenAdResponse() {
							TapjoyConnect.getTapjoyConnectInstance()
									.showFullScreenAd();
							MobclickAgent.onEvent(PlayerActivity.this,
									"onTapjoyScreen");
						}

						@Override
						public void getFullScreenAdResponseFailed(int error) {
							MobclickAgent.onEvent(PlayerActivity.this,
									"onTapjoyFailed");
							finish();
						}
					});
		}
		// Cleared on both paths, so the next player instance preloads again in onCreate.
		MainActivity.TAPJOY_PLAY = false;
	}

	/**
	 * Called from the Tapjoy connect callback; only videoComplete does anything, logging
	 * "onTapjoyEnd" from a background thread after a 100 ms sleep.
	 */
	public void onConnectSuccess() {
		//监测广告播放
		TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier (new TapjoyVideoNotifier () {
			@Override
			public void videoStart(){
			//视频开始播放
			}
			
			@Override
			public void videoError(int statusCode){
			//视频加载失败（例如没有网络）
			}
			
			@Override
			public void videoComplete(){
				//视频播放完毕	
				AsyncTask.execute(new Runnable(){
				    @Override
				    public void run(){
				        try {
				            Thread.sleep(100);
				        } catch (InterruptedException e) {
				            e.printStackTrace();
				        }
				        MobclickAgent.onEvent(PlayerActivity.this, "onTapjoyEnd");
				    }
				});
			
			}
		});
		
	}
	//////TAPJOY PLAY END///////
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Always returns false, leaving these events unconsumed.
		boolean result = false;
		switch (what) {
		// Code 1005 is treated the same as the platform's buffering start: it counts a spell and
		// starts its timer.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
		case 1005: // 播放器自定义的缓冲开始
			mBufferFrequency ++;
		    mBufferStartTime = System.currentTimeMillis();
			showBufferingAnimation(true);
			break;
		// Code 1006 is treated the same as the platform's buffering end.
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
		case 1006: // 播放器自定义的缓冲结束
		    sendBufferTime();
		    showBufferingAnimation(false);
		    mBufferingText.setText(R.string.player_buffering_text);
			break;
		
		case 2073: // 播放器自定义的暂停提示
			final PauseDialog pauseDialog = new PauseDialog(this,R.style.pause);
			pauseDialog.show();
			MobclickAgent.onEvent(PlayerActivity.this, "pause_dialog");
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Buckets have inclusive upper bounds; e.g. a spell of 3500 ms is sent as "2-5" and adds 3500
	 * to the total, and exactly 5000 ms is still "2-5".
	 */
	private void sendBufferTime() {
		if (mBufferStartTime != 0) {
			long endtime = System.currentTimeMillis() - mBufferStartTime;
			if (endtime <= 2 * 1000) {
				MobclickAgent.onEvent(this, "buffer_time", "0-2");
			} else if (endtime > 2 * 1000 && endtime <= 5 * 1000) {
				MobclickAgent.onEvent(this, "buffer_time", "2-5");
			} else if (endtime > 5 * 1000 && endtime <= 10 * 1000) {
				MobclickAgent.onEvent(this, "buffer_time", "5-10");
			} else if (endtime > 10 * 1000 && endtime <= 15 * 1000) {
				MobclickAgent.onEvent(this, "buffer_time", "10-15");
			} else {
				MobclickAgent.onEvent(this, "buffer_time", "15~");
			}
			// Buffer spells under one second add a full second to the total. The histogram above
			// has already used the raw value, so 0 ms falls into the "0-2" bucket.
			if (endtime < 1000) {
//				可能会出现0.211的形式，所以判断小于1秒的都记为1
				endtime = 1000;
			}
			mTotalBuffingTime += endtime;
			mBufferStartTime = 0;
		}
	}
	

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	/**
	 * MSG_CHECK calls this with false every second; the change test keeps the drawable from being
	 * touched when the state is unchanged. Showing the overlay hides the progress bar, QR code and
	 * disclaimer, and hiding it shows them again.
	 */
	private void showBufferingAnimation(boolean show) {
		if (show != mBufferingShowing) {
			if (show) {
				mAlwaysProgress.setVisibility(View.INVISIBLE);
				mErweima.setVisibility(View.INVISIBLE);
				mEisclaimer.setVisibility(View.INVISIBLE);
				mBufferingIcon.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) mBufferingSpin
						.getBackground();
				drawable.start();
			} else {
				mAlwaysProgress.setVisibility(View.VISIBLE);
				mErweima.setVisibility(View.VISIBLE);
				mEisclaimer.setVisibility(View.VISIBLE);
				mBufferingSpin.clearAnimation();
				mBufferingIcon.setVisibility(View.GONE);
			}
			mBufferingShowing = show;
		}
	}
	
	
	// 监听中间按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Center key only moves focus to the video view; the event still goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			mVideoView.requestFocus();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 先从内部存储读取json文件的内容，不存在时从Assets里面读取
	 * 
	 * @param jsonname
	 *            json文件的名字，扩展名（.json）也需要
	 * @return json文件的内容
	 */
	public String getJsonFromAsset(String jsonname) {
		// The file in internal storage takes precedence over the bundled asset. Lines from the
		// asset are joined without newlines, and "" is returned when both reads fail.
		String json = "";
		boolean existAsset;    //标志是否存在于内部存储文件
		try {
			FileInputStream ins = openFileInput(jsonname);
			json = JsonHandle.convertStreamToString(ins);
			existAsset = true;
		} catch (Exception e) {
			existAsset = false;
		}
		

		if (!existAsset) { // assets文件
			json="";
			StringBuilder stringBuilder = new StringBuilder();
			BufferedReader bf = null;
			try {
				bf = new BufferedReader(new InputStreamReader(getAssets().open(jsonname)));
				String line;
				while ((line = bf.readLine()) != null) {
					stringBuilder.append(line);
				}
				json = stringBuilder.toString();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bf != null) {
					try {
						bf.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return json;
	}

    /**
     * Filled by parseAppJson from the plug-in list.
     */
    private ArrayList<MainActivity.AppDataItem> mAppItems=new ArrayList<MainActivity.AppDataItem>();
    /**
     * Every object needs all seven keys. A JSONException stops parsing at that item but keeps the
     * items added before it, and an empty string adds nothing.
     */
    public void parseAppJson(String jsonString) {
		try {
			JSONArray json = new JSONArray(jsonString);
			for (int i = 0; i < json.length(); i++) {
				 JSONObject jsonObject = json.getJSONObject(i);
				 String name = jsonObject.getString("name");
				 String showname = jsonObject.getString("showname");
				 String minilogo = jsonObject.getString("minilogo");
				 String info = jsonObject.getString("info");
				 String pic = jsonObject.getString("pic");
				 String pkg = jsonObject.getString("pkg");
				 String url = jsonObject.getString("url");
				 
				 MainActivity.AppDataItem item= new MainActivity.AppDataItem();
				 item.appName = name;
				 item.showName = showname;
				 item.minilogo = minilogo;
				 item.info = info;
				 item.pic = pic;
				 item.pkg = pkg;
				 item.url = url;
				 mAppItems.add(item);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
    
    /**
     * Window size is adjusted after show(): wrap content wide, full height.
     */
    public void more(){
    	MobclickAgent.onEvent(PlayerActivity.this, "goumai_dialog");
		BuyDialog buyDialog=new BuyDialog(PlayerActivity.this,R.style.dialog);
		buyDialog.show();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();  
        Window window = buyDialog.getWindow();  
        lp.copyFrom(window.getAttributes());  
        lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;  
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;  
        window.setAttributes(lp);
		
		
	}
  
    /**
     * Only tasks in RUNNING status are cancelled, with interruption; a cancelled AsyncTask skips
     * onPostExecute, so no video starts after the stop.
     */
    @Override  
    protected void onStop() {  
        super.onStop();  
        if (mFetchSreeamTask != null
                && mFetchSreeamTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            mFetchSreeamTask.cancel(true);
        }
        if (mTxVideoTask != null
                && mTxVideoTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            mTxVideoTask.cancel(true);
        }
        
        if (mSelectStreamTask != null
                && mSelectStreamTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            mSelectStreamTask.cancel(true);
        }
    }

	/**
	 * Callback pair for pause and start events from the video view.
	 */
	public interface OnKeyDownCallback {
		public void videoPauseCallback(); // 视频暂停播放

		public void videoStartCallback(); // 视频开始播放
	}
	
	/**
	 * Registered in onCreate for screen and connectivity actions. Screen off pauses and finishes,
	 * screen on does nothing, and losing the network shows a toast and finishes.
	 */
	public class ScreenStatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                mVideoView.pause();
                finish();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            } else if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean isNetworkAvailable = Util.checkConnectivity(context);
                if (!isNetworkAvailable) {
                    Toast.makeText(getApplicationContext(),
                            R.string.player_network, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

    }

}
