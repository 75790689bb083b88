/*
 * Broadcast receiver registered by BasePlayerActivity that closes the player when the screen turns
 * off. It also closes it when the network is lost, unless a local file is playing. It uses the
 * activity's videoView and usingLocal fields directly.
 */
package com.lanbezo.fitCommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

public class NetworkReceiver extends BroadcastReceiver {
    final BasePlayerActivity activity;

    public NetworkReceiver(BasePlayerActivity context) {
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听锁屏幕
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Log.i("rowan", "ACTION_SCREEN_OFF");
            // Playback is paused before the activity is finished.
            activity.videoView.pausePlayback();
            activity.finish();
        }
        // 监听网络连接，包括wifi和移动数据的打开和关闭, 以及连接上可用的连接都会接到监听
        else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Every connectivity broadcast is checked against the current state, so a change that
            // leaves some network available does nothing.
            if (!PlayerUtils.isNetworkAvailable(context)) {
                if (!activity.usingLocal) {//没有播放本地视频
                    Toast.makeText(activity.getApplicationContext(), StringIds.player_network,
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
        }
    }

}
