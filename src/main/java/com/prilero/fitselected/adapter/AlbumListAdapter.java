/*
 * Extends AlbumPageAdapter for the album's row: when withRecommend is set, an item whose vid is
 * empty counts as the companion app's entry. bindView and onClick test each position with
 * isRecommend and fall back to the page adapter for ordinary videos. The entry shows its own
 * picUrl, no description and no downloaded badge. A click hands the package name and asset path
 * from the resources to AppInstaller.launchOrInstall, passing listener on for the result.
 */
package com.prilero.fitselected.adapter;

import android.text.TextUtils;
import android.view.View;

import com.prilero.fitselected.AppInstaller;
import com.prilero.fitselected.DownloadListener;
import com.prilero.fitselected.activity.AlbumDetailsActivity;
import com.prilero.fitselected.video.VideoDetail;
import com.prilero.fitselected.video.VideoItem;
import com.prilero.fitselected.view.RightWukongImageView;
import com.lanbezo.mengwa.R;

import java.util.ArrayList;

/**
 * The row of an album's videos; with withRecommend its head is the companion app's item, whose
 * click launches or installs that app.
 */
public class AlbumListAdapter extends AlbumPageAdapter {
    final boolean withRecommend;
    final DownloadListener listener;

    public AlbumListAdapter(AlbumDetailsActivity activity, ArrayList items, VideoDetail detail, String key,
                            String pos, boolean withRecommend, DownloadListener listener) {
        super(activity, items, detail, key, pos);
        this.withRecommend = withRecommend;
        this.listener = listener;
    }

    private boolean isRecommend(int position) {
        // Both the flag and an empty vid are needed; without withRecommend an item with an empty
        // vid is bound as a normal video.
        return withRecommend && TextUtils.isEmpty(((VideoItem) items.get(position)).vid);
    }

    @Override
    public void bindView(int position, View convertView) {
        if (!isRecommend(position)) {
            super.bindView(position, convertView);
            return;
        }
        VideoItem item = (VideoItem) items.get(position);
        RightWukongImageView view = (RightWukongImageView) convertView;
        view.setAlbumTitle(item.name);
        // Bound views are reused, so the description and badge are reset here rather than left
        // from an earlier video.
        view.setOtherDes(null);
        view.loadImage(item.picUrl, null);
        view.setVideoDownloaded(false);
        view.setTag(position);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tag set in bindView holds the position as an Integer.
        if (!isRecommend((Integer) view.getTag())) {
            super.onClick(view);
            return;
        }
        AppInstaller.getInstance().launchOrInstall(activity, activity.getString(R.string.package_name),
                activity.getString(R.string.package_path), listener);
    }
}
