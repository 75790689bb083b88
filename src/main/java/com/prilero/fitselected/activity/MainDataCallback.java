package com.prilero.fitselected.activity;

import android.view.View;

import com.prilero.fitselected.settings.JsonParser;
import com.wukongtv.http.JsonCallback;

import org.json.JSONObject;

/**
 * Builds the album grid once the category JSON arrives; a failure leaves the progress bar shown.
 */
class MainDataCallback extends JsonCallback {
    final MainActivity activity;

    MainDataCallback(MainActivity paramMainActivity) {
        super();
        this.activity = paramMainActivity;
    }

    @Override
    public void onFailure(int paramInt, String paramString) {}

    @Override
    public void onSuccess(int paramInt, JSONObject paramJSONObject, boolean paramBoolean) {
        this.activity.progressBar.setVisibility(View.GONE);
        // Config must be set before the adapter is made, because getCount reads config.items.
        this.activity.config = JsonParser.parseAlbumCategory(paramJSONObject);
        this.activity.downloadInfo = new MainAlbumAdapter(this.activity);
        this.activity.pageLayout.setAdapter(this.activity.downloadInfo);
        this.activity.pageLayout.refresh();
    }
}
