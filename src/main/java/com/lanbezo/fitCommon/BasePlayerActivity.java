/*
 * Abstract base activity that finds a playable URL, plays it in a WukongVideoView and reports
 * playback state to subclasses through the abstract hooks. A subclass calls readStreamExtras first
 * and then initViews, which needs the layout set by onCreate. initViews either plays a local path
 * or starts StreamUrlLoader on streamApi, installs the error listener, starts the 2081 progress
 * tick and registers NetworkReceiver. The helper classes in this package read and write this
 * activity's package-private fields directly, so urlList, urlIndex, currentUrl, playErrored,
 * paused, usingLocal and the elapsed-time counters are shared state. Buffering, pause, rewind and
 * fast-forward intervals are summed so getWatchedTime can subtract them from the time since the
 * first frame.
 */
package com.lanbezo.fitCommon;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbezo.lc.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BasePlayerActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Looked up by initViews and null before that call, which is why the lifecycle, rewind and
     * fast-forward methods check it first.
     */
    public WukongVideoView videoView;

    /**
     * Created in initViews with PlayerHandlerCallback. It carries two messages: 2081, a one-second
     * tick that the callback re-posts, and 293, a URL-switch check posted 15 seconds after a
     * listed URL starts.
     */
    Handler handler;
    /**
     * Address passed to StreamUrlLoader; the JSON array it returns becomes urlList.
     */
    String streamApi;
    /**
     * Last fallback: once urlList is empty or used up, TengxunUrlLoader resolves a play URL from
     * this value.
     */
    String txUrl;
    /**
     * Set to true by the progress tick once the position moves forward while not buffering;
     * nothing here sets it back to false.
     */
    boolean playbackStarted = false;
    private String streamTitle;
    /**
     * Position read at the previous progress tick. playUrl seeks to it, so a switch to the next
     * URL resumes near where the last one stopped.
     */
    int lastPosition = 0;
    /**
     * Separates the first 2080 info event, which starts the watch clock, from later ones, which
     * end a pause.
     */
    boolean firstPlay = true;
    /**
     * Candidate stream URLs from StreamUrlLoader; urlIndex is the entry playing now and is
     * advanced by the 293 handler.
     */
    List urlList = new ArrayList();
    int urlIndex = 0;
    /**
     * Set by the error listener and cleared by playUrl; while it is true, onCompletion does not
     * report a finished video.
     */
    Boolean playErrored = false;
    /**
     * True between onPause and onResume; TengxunUrlLoader drops its result while it is set.
     */
    boolean paused = false;
    private String localPath = null;
    public TextView disclaimerView;
    private ViewGroup rootView;
    private int savedPosition = 0;// 恢复播放的位置
    /**
     * The error listener checks whether this starts with "http" to choose between the next stream
     * URL and the fallback from a local file.
     */
    String currentUrl;
    /**
     * Registered in initViews and unregistered in onStop.
     */
    private NetworkReceiver screenReceiver;

    public abstract void onPlaybackFailed();

    public abstract void onBufferStart();

    public abstract void onBufferEnd();

    public abstract void onPlaybackPaused();

    public abstract void onPlaybackResumed();

    public abstract void onFirstFrame();

    public abstract void onProgressTick();

    public abstract void onRewindStart();

    public abstract void onFastForwardStart();

    public abstract void onRewindEnd();

    public abstract void onFastForwardEnd();

    public abstract void bindRootView(ViewGroup rootView);

    public abstract void onPlayCompleted();

    // 播放时间统计，剔除buffering、暂停、快进和快退时间之后就是实际播放时间
    private long pausedElapsed = 0;
    private long pauseStartTime = 0;
    private long bufferElapsed = 0;
    private long bufferStartTime = 0;
    long rewindElapsed = 0;
    long rewindStartTime = 0;
    long ffwdElapsed = 0;
    long ffwdStartTime = 0;
    private long firstFrameTime = 0;
    /**
     * True while a local file is the source; NetworkReceiver does not close the player on network
     * loss while it is set.
     */
    boolean usingLocal = false;

    /**
     * 
     * 获取实际观看的时间
     * 
     * @return 观看时间 单位ms
     * 
     */
    public long getWatchedTime() {
        // Returns 0 until the first frame is seen. After that it returns the wall time since
        // firstFrameTime minus the summed buffer, pause, fast-forward and rewind time. Example:
        // first frame at 10 000, now 70 000, 5 000 buffering and 15 000 paused gives 40 000 ms
        // watched.
        long current = System.currentTimeMillis();
        return firstFrameTime > 0 ? current - firstFrameTime - pausedElapsed - bufferElapsed
                - ffwdElapsed - rewindElapsed : 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("rowan", "savedInstanceState :" + savedInstanceState);
        // ScreenAdapter is set up with this activity before any view is inflated.
        ScreenAdapter.init(BasePlayerActivity.this);
        // rootView is kept so initViews can pass it to bindRootView; the video and disclaimer
        // views are looked up later, in initViews.
        rootView = (ViewGroup) View.inflate(this, PlayerLayoutIds.activity_newplayer, null);
        setContentView(rootView);
    }

    public void readStreamExtras(Map extras) {
        // stream_api is read without a key check; the other three fields keep their current values
        // when their key is absent. This must run before initViews, which chooses its source from
        // these fields.
        streamApi = (String) extras.get("com.wukongtv.player.stream_api");
        if (extras.keySet().contains("com.wukongtv.player.stream_title")) {
            streamTitle = (String) extras.get("com.wukongtv.player.stream_title");
        }
        if (extras.keySet().contains("com.wukongtv.player.tx_url")) {
            txUrl = (String) extras.get("com.wukongtv.player.tx_url");
        }
        if (extras.keySet().contains("com.wukongtv.player.localPath")) {
            localPath = (String) extras.get("com.wukongtv.player.localPath");
        }
    }

    public void playUrl(String url) {
        // Each attempt starts with the error flag cleared, so only an error on this URL stops
        // onPlayCompleted.
        playErrored = false;
        Log.v("rowan", "url：" + url);
        currentUrl = url;
        videoView.setVideoPath(url);

        // A new controller is made on every call, so the rewind and fast-forward callback and the
        // title are bound again for each URL.
        PlayerMediaController mediaController = new PlayerMediaController(this);

        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.requestFocus();
        // On a switch to the next URL this resumes from the last ticked position instead of from
        // the start.
        videoView.seekToPosition(lastPosition);
        // RewFfwdListener records the rewind and fast-forward intervals into rewindElapsed and
        // ffwdElapsed.
        mediaController.setRawAndFfwdCallBack(new RewFfwdListener(this));

        // Set movie title
        mediaController.setTitle(streamTitle);
        videoView.startPlayback();
    }

    public void playLocalOrFallback(String localPath) {
        // With an empty path it shows a toast, asks streamApi for URLs and clears usingLocal;
        // otherwise it plays the path directly.
        if (TextUtils.isEmpty(localPath)) {
            Toast.makeText(this, StringIds.playlocalvideo, Toast.LENGTH_SHORT).show();
            new StreamUrlLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, streamApi);
            usingLocal = false;
        } else {
            playUrl(localPath);
        }
    }

    public void initViews() {
        disclaimerView = (TextView) findViewById(PlayerViewIds.disclaimer);
        videoView = (WukongVideoView) findViewById(PlayerViewIds.surface_view);
        // A local path takes priority over streamApi; with neither set, nothing is started.
        if (!TextUtils.isEmpty(localPath)) {
            usingLocal = true;
            playLocalOrFallback(localPath);
        } else if (!TextUtils.isEmpty(streamApi)) {//请求接口
            new StreamUrlLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, streamApi);
        }

        // StreamUrlLoader delivers its result on the main thread after this method returns, so
        // handler is already set when the loader posts 293.
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        handler = new Handler(new PlayerHandlerCallback(this));
        // Starts the progress tick. PlayerHandlerCallback posts 2081 again each time it runs, so
        // the tick continues until onStop removes all messages.
        handler.sendEmptyMessageDelayed(2081, 1000);
        bindRootView(rootView);
        // One receiver gets screen on/off and connectivity broadcasts; NetworkReceiver acts only
        // on screen-off and connectivity.
        screenReceiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Calculate new elapsed time.
        super.onPause();
        // Any open buffering interval is added in, and its start is reset to 0 so a later
        // buffering-end event has nothing left to add.
        bufferElapsed = TimeUtils.addElapsed(bufferElapsed, bufferStartTime);
        bufferStartTime = 0;
        paused = true;
        //save state
        if (videoView != null && videoView.isInPlaybackState()) {
            // Kept so onResume can seek back to this position.
            savedPosition = videoView.getCurrentPosition();
            Log.i("rowan", " onPause 当前进度为:" + savedPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //restore state
        if (savedPosition >= 0 && videoView != null) {
            // Restarts playback, then seeks to the position saved in onPause or restored from the
            // instance state.
            videoView.startPlayback();
            videoView.seekToPosition(savedPosition);
        }
        paused = false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i("rowan", "onRestoreInstanceState");
        // A stored value of 0 is treated as no saved position.
        int pos = savedInstanceState.getInt("com.wukongtv.player.playing_progress", 0);
        if (pos != 0 && videoView != null) {
            savedPosition = pos;
            videoView.seekToPosition(pos);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i("rowan", "onSaveInstanceState");
        // The position is stored only in a playback state; otherwise the key is absent and restore
        // reads 0.
        if (videoView != null && videoView.isInPlaybackState()) {
            outState.putInt("com.wukongtv.player.playing_progress", videoView.getCurrentPosition());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (screenReceiver != null) {
            // unregisterReceiver throws if the receiver is no longer registered, as on a second
            // onStop; that exception is ignored.
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception ee) {
            }
        }
        if (videoView != null) {
            videoView.suspendPlayback();
        }
        if (handler != null) {
            // Removing every message stops both the progress tick and any pending 293 switch.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
        // 1005 and 1006 are handled the same way as the standard buffering start and end codes.
        case 1005:
            bufferStartTime = System.currentTimeMillis();
            onBufferStart();
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
        case 1006:
            onBufferEnd();
            bufferElapsed = TimeUtils.addElapsed(bufferElapsed, bufferStartTime);
            bufferStartTime = 0;
            break;
        // 2073 opens a pause interval, which the next 2080 closes.
        case 2073:
            onPlaybackPaused();
            pauseStartTime = System.currentTimeMillis();
            break;
        case 2080:
            // Example of the later case: pause at 30 000 and 2080 at 36 000 add 6 000 to
            // pausedElapsed.
            if (firstPlay) {
                firstPlay = false;
                firstFrameTime = System.currentTimeMillis();
                onFirstFrame();
            } else {
                pausedElapsed = TimeUtils.addElapsed(pausedElapsed, pauseStartTime);
                pauseStartTime = 0;
                onPlaybackResumed();
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!playErrored) {
            onPlayCompleted();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DPAD_CENTER moves focus back to the video view, and the key still goes through normal
        // handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            videoView.requestFocus();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 
     * 快退
     * 
     */
    public void rewindVideo() {
        if (videoView != null) {
            videoView.rewind();
        }
    }

    /**
     * 
     * 快进
     * 
     */
    public void fastForwardVideo() {
        if (videoView != null) {
            videoView.fastForward();
        }
    }
}
