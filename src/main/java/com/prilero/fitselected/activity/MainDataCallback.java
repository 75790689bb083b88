package com.prilero.fitselected.activity;

import android.view.View;
import android.widget.Toast;

import com.prilero.fitselected.settings.JsonParser;
import com.lanbezo.mengwa.R;
import com.wukongtv.http.JsonCallback;

import org.json.JSONObject;

/**
 * Builds the album grid once the category JSON arrives; a failure hides the progress bar and tells
 * the user.
 */
class MainDataCallback extends JsonCallback {
    final MainActivity activity;

    MainDataCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String errString) {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity, this.activity.getString(R.string.onloadfailure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response, boolean fromCache) {
        this.activity.progressBar.setVisibility(View.GONE);
        // The album category must be set before the adapter is made, because getCount reads its
        // items.
        this.activity.albumCategory = JsonParser.parseAlbumCategory(response);
        this.activity.albumAdapter = new MainAlbumAdapter(this.activity);
        this.activity.pageLayout.setAdapter(this.activity.albumAdapter);
        this.activity.pageLayout.refresh();
    }
}
