/*
 * Supplies the tiles of the main album grid from MainActivity.albumCategory. getView inflates a
 * tile layout only when no recycled view is given, and bindView fills it with the album's title,
 * rating and picture. Each bound tile gets the activity's shared click listener and its position
 * as tag. AlbumClickListener reads that tag back to find the album.
 */
package com.prilero.fitselected.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilero.fitselected.adapter.BaseListAdapter;
import com.prilero.fitselected.view.RightWukongImageView;

/**
 * Adapter for the main album grid; it needs activity.albumCategory to be set before use.
 */
public class MainAlbumAdapter extends BaseListAdapter {

    final MainActivity activity;

    public MainAlbumAdapter(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Throws if albumCategory has not been loaded yet.
        return this.activity.albumCategory.items.size();
    }

    @Override
    public View getView(int index, ViewGroup parent, View convertView) {
        // A recycled view is returned as is, because its content is replaced later in bindView.
        View result = convertView;
        if (null == convertView) {
            result = LayoutInflater.from(this.activity).inflate(com.lanbezo.mengwa.R.layout.layout_item, parent, false);
        }
        return result;
    }

    @Override
    public void bindView(int position, View convertView) {
        // Views that are not RightWukongImageView stay unbound, so the inflated tile root must be
        // that type to show any data.
        if (convertView instanceof RightWukongImageView) {
            RightWukongImageView imageView = (RightWukongImageView) convertView;
            imageView.setAlbumTitle(this.activity.albumCategory.items.get(position).name);
            imageView.setFitnessIndex(this.activity.albumCategory.items.get(position).rating);
            imageView.loadImage(this.activity.albumCategory.getItemPicUrl(position), this.activity.imageOptions);
            imageView.setOnClickListener(this.activity.clickListener);
            imageView.setTag(position);
            // Only position 0 requests focus, so the first tile is selected when the grid is
            // filled.
            if (position == 0) {
                imageView.requestFocus();
            }
        }
    }
}
