/*
 * Second step of DownloadManager.startDownload: it parses the reply for the item's resolve
 * address, stores the first entry of its data array in item.url as the real file URL, and passes
 * the item to the bound service. An unreadable reply, an empty URL or a network failure marks the
 * item failed through onDownloadFailed.
 */
package com.prilero.fitselected.settings;

import android.text.TextUtils;

import com.prilero.fitselected.video.DownloadItem;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class VideoUrlHandler extends AsyncHttpResponseHandler {
    final DownloadManager manager;
    final DownloadItem item;

    VideoUrlHandler(DownloadManager downloadManager, DownloadItem i) {
        super();
        manager = downloadManager;
        item = i;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        JSONObject jsonObject = JsonParser.parseJsonObject(response);
        if (jsonObject != null) {
            item.url = JsonParser.parseVideoUrl(jsonObject);
            // With a URL but no bound service, neither branch runs and the item stays at status 1.
            if (manager.service != null && !TextUtils.isEmpty(item.url)) {
                manager.service.downloadVideo(item);
            } else if (TextUtils.isEmpty(item.url)){
                manager.onDownloadFailed(item);
            }
        } else {
            manager.onDownloadFailed(item);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        manager.onDownloadFailed(item);
    }
}
