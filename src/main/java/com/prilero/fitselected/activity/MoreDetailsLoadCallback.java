/*
 * On success this parses the response into videoDetail and replaces the contents of items. It then
 * recomputes the page count and page label, and only after that builds the pager adapter and page
 * listener. The order matters, because the pager adapter's getCount reads pageCount and
 * instantiateItem reads items.
 */
package com.prilero.fitselected.activity;

import android.view.View;
import android.widget.Toast;

import com.prilero.fitselected.settings.JsonParser;
import com.lanbezo.mengwa.R;
import com.wukongtv.http.JsonCallback;

import org.json.JSONObject;

/**
 * Loads the paged video list; a failure hides the progress bar and tells the user.
 */
class MoreDetailsLoadCallback extends JsonCallback {
    
    final MoreDetailsActivity activity;

    MoreDetailsLoadCallback(MoreDetailsActivity activity) {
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
        this.activity.videoDetail = JsonParser.parseVideoDetail(response, this.activity);
        // The list is cleared and refilled rather than replaced, so every holder of this list
        // object sees the new videos.
        this.activity.items.clear();
        this.activity.items.addAll(this.activity.videoDetail.videos);
        this.activity.computePageCount();
        this.activity.updatePageNumber();
        this.activity.adapter = new MoreDetailsPagerAdapter(this.activity, this.activity);
        this.activity.viewPager.setAdapter(this.activity.adapter);
        this.activity.viewPager.setOnPageChangeListener(new MoreDetailsPageListener(this.activity));
    }
}
