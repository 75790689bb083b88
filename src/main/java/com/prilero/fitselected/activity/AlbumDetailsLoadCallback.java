/*
 * Fills the album detail screen from the response. On success it parses the video detail into the
 * activity and builds an AlbumListAdapter over its videos. It then fills or hides the intro text
 * and moves focus to the first child. Both outcomes hide the loading layout first. videoDetail and
 * items are stored on the activity before the adapter is built from them.
 */
package com.prilero.fitselected.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilero.fitselected.adapter.AlbumListAdapter;
import com.prilero.fitselected.settings.JsonParser;
import com.lanbezo.mengwa.R;
import com.wukongtv.http.JsonCallback;

import org.json.JSONObject;

/**
 * Fills the album detail screen once its JSON arrives; a failure hides the loading layout and tells
 * the user.
 */
class AlbumDetailsLoadCallback extends JsonCallback {
    
    final AlbumDetailsActivity activity;
    final RelativeLayout layout;
    /**
     * Decides whether a recommend item is added and is also passed on to the adapter.
     */
    final boolean hasMore;

    AlbumDetailsLoadCallback(AlbumDetailsActivity activity, RelativeLayout layout, boolean hasMore) {
        super();
        this.activity = activity;
        this.layout = layout;
        this.hasMore = hasMore;
    }

    @Override
    public void onFailure(int statusCode, String errString) {
        this.layout.setVisibility(View.GONE);
        Toast.makeText(this.activity, this.activity.getString(R.string.onloadfailure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response, boolean fromCache) {
        this.layout.setVisibility(View.GONE);
        this.activity.videoDetail = JsonParser.parseVideoDetail(response, this.activity);
        // After this line, items and videoDetail.videos name the same list object.
        this.activity.items = this.activity.videoDetail.videos;
        // A recommend item is added only when hasMore is set, and before the adapter is built so
        // it is counted.
        if (this.hasMore) {
            this.activity.addRecommendItem(this.activity.items);
        }
        AlbumListAdapter adapter = new AlbumListAdapter(this.activity, this.activity.items, this.activity.videoDetail, this.activity.albumKey, this.activity.position, this.hasMore, this.activity.installListener);
        this.activity.wukongLayout.setAdapter(adapter);
        TextView introText = (TextView) this.activity.findViewById(R.id.album_details_jianjie);
        // TextUtils.isEmpty is true for both null and "", so either case hides the intro view
        // instead of leaving it blank.
        if (!TextUtils.isEmpty(this.activity.videoDetail.intro)) {
            introText.setText(this.activity.videoDetail.intro);
        } else {
            introText.setVisibility(View.GONE);
        }
        // getChildAt(0) returns null while the layout has no child, so focus is requested only
        // when a first child exists.
        if (this.activity.wukongLayout.getChildAt(0) != null) {
            this.activity.wukongLayout.getChildAt(0).requestFocus();
        }
    }
}
