/*
 * Handles a tap on an album tile in the main grid. It reads the tile's position from the view tag,
 * logs an analytics event with that album's name, and opens the album's detail screen. Items whose
 * layout field trims to "0" open AlbumDetailsActivity, and any other value opens
 * MoreDetailsActivity.
 */
package com.prilero.fitselected.activity;

import android.view.View;
import android.widget.Toast;

import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

class AlbumClickListener implements android.view.View.OnClickListener {
    
    final MainActivity activity;

    AlbumClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag is the grid position that MainAlbumAdapter.bindView sets, so a view without an
        // Integer tag throws here.
        int position = (Integer) view.getTag();
        // This reads albumCategory before the null check below, so a null albumCategory fails here.
        MobclickAgent.onEvent(this.activity, "v3_album_click", this.activity.albumCategory.items.get(position).name);
        if (this.activity.albumCategory != null) {
            // trim lets a layout value such as " 0 " still pick AlbumDetailsActivity.
            if (this.activity.albumCategory.items.get(position).layout.trim().equals("0")) {
                this.activity.openDetail(this.activity.albumCategory.items.get(position).pos, this.activity.getString(R.string.type), this.activity.albumCategory.items.get(position).name, this.activity.albumCategory.hasMore, AlbumDetailsActivity.class);
            } else {
                this.activity.openDetail(this.activity.albumCategory.items.get(position).pos, this.activity.getString(R.string.type), this.activity.albumCategory.items.get(position).name, this.activity.albumCategory.hasMore, MoreDetailsActivity.class);
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.onloadfailure), Toast.LENGTH_SHORT).show();
        }
    }
}
