/*
 * AsyncTask that fetches the stream API address off the main thread and parses the reply as a JSON
 * array of URL strings. On the main thread it plays the first URL, stores the list in urlList and
 * arms the 15-second 293 check. With an empty list it tries txUrl through TengxunUrlLoader, and
 * otherwise reports failure.
 */
package com.lanbezo.fitCommon;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 
 * 加载播放地址
 * 
 */
class StreamUrlLoader extends AsyncTask<String, Integer, ArrayList> {
    final BasePlayerActivity activity;

    StreamUrlLoader(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        return loadUrls(params);
    }

    /**
     * 
     * 加载播放地址列表，失败时重试一次
     * 
     * @param params 接口地址
     * @return 播放地址列表
     */
    protected ArrayList loadUrls(String... params) {
        String param = params[0];
        ArrayList jsonList = new ArrayList();
        // The fetch is retried once when the first reply is empty.
        String jsonString = UrlHelper.fetch(param);
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = UrlHelper.fetch(param);// 网络访问失败重新访问
        }
        // Any parse exception is swallowed, and the URLs added before it are kept; an unparsable
        // reply gives an empty list.
        try {
            JSONArray ja = new JSONArray(jsonString);
            for (int i = 0; i < ja.length(); i++) {
                jsonList.add(ja.getString(i));
            }
        } catch (Exception e) {
        }
        return jsonList;
    }

    /**
     * 
     * 加载数据 onPostExecute
     * 
     */
    @Override
    protected void onPostExecute(ArrayList result) {
        if (result != null && result.size() > 0) {
            // Entry 0 is played; the 293 check later moves urlIndex through this list.
            activity.playUrl((String) result.get(0));
            activity.urlList = result;
            if (activity.handler != null) {
                // The check runs 15 seconds after the first URL starts.
                activity.handler.sendEmptyMessageDelayed(293, 15000);
            }
        } else if (!TextUtils.isEmpty(activity.txUrl)) {
            new TengxunUrlLoader(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    activity.txUrl);
        } else {
            activity.onPlaybackFailed();
        }
    }
}
