/*
 * AsyncTask that turns txUrl into a playable URL with PlayerUtils.resolvePlayUrl, but only when
 * the network is available. It then plays that URL and shows the matching disclaimer, or reports
 * failure. Both outcomes are dropped while the activity is paused.
 */
package com.lanbezo.fitCommon;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 
 * 加载腾讯云播放地址
 * 
 */
class TengxunUrlLoader extends AsyncTask<String, Integer, String> {
    final BasePlayerActivity activity;

    TengxunUrlLoader(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return resolveUrl(params);
    }

    /**
     * 
     * 加载tengxun 数据
     * 
     * @param url
     * @return
     * 
     */
    protected String resolveUrl(String... url) {
        String homePage = url[0];
        // With no network, null is returned, so onPostExecute takes the failure branch.
        if (PlayerUtils.isNetworkAvailable(activity)) {
            return PlayerUtils.resolvePlayUrl(homePage);
        } else {
            return null;
        }
    }

    /**
     * 
     * 加载数据 onPostExecute url
     * 
     */
    @Override
    protected void onPostExecute(String result) {
        // A result that arrives while paused is ignored, and no failure is reported either.
        if (!TextUtils.isEmpty(result) && !activity.paused) {
            activity.playUrl(result);
            activity.disclaimerView.setText(activity.getResources().getString(
                    StringIds.player_settings_disclaimer_tengxun));
        } else if (!activity.paused) {
            activity.onPlaybackFailed();
        }
    }
}
