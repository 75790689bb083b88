/*
 * Binds one page of an album's videos to item views and starts PlayerActivity for the clicked one.
 * BaseListAdapter.fill calls getView and then bindView for each index. getView hands back any
 * existing child unchanged, so bindView must set every field of the view again. Each view is
 * tagged with its position and uses the adapter as its click listener, so onClick reads the tag to
 * find the item.
 */
package com.prilero.fitselected.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilero.fitselected.activity.PlayerActivity;
import com.prilero.fitselected.settings.DownloadManager;
import com.prilero.fitselected.video.VideoDetail;
import com.prilero.fitselected.video.VideoItem;
import com.prilero.fitselected.view.RightWukongImageView;
import com.lanbezo.mengwa.R;

import java.util.ArrayList;

/**
 * The videos of one page of the paged grid; a click on one opens the player.
 */
public class AlbumPageAdapter extends BaseListAdapter implements View.OnClickListener {
    final Activity activity;
    final ArrayList items;
    final VideoDetail detail;
    final String key;
    final String pos;

    public AlbumPageAdapter(Activity activity, ArrayList items, VideoDetail detail, String key, String pos) {
        this.activity = activity;
        this.items = items;
        this.detail = detail;
        this.key = key;
        this.pos = pos;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int index, ViewGroup parent, View convertView) {
        if (convertView != null) {
            return convertView;
        }
        return LayoutInflater.from(activity).inflate(R.layout.layout_item, parent, false);
    }

    /**
     * The cover comes from the item's own place in the album, since a page holds only a slice of
     * its videos.
     */
    @Override
    public void bindView(int position, View convertView) {
        VideoItem item = (VideoItem) items.get(position);
        RightWukongImageView view = (RightWukongImageView) convertView;
        view.setAlbumTitle(item.name);
        view.setOtherDes(item.plays);
        // indexOf looks the item up in detail.videos; an item not in that list gives -1, which is
        // passed on as is.
        view.loadImage(detail.getItemPicUrl(detail.videos.indexOf(item)), null);
        // The download key is the absolute value of the vid's hashCode, the same number
        // DownloadVideoService puts in the file name from item.path.
        view.setVideoDownloaded(DownloadManager.getInstance()
                .isVideoDownloaded(Math.abs(item.vid.hashCode()), activity));
        view.setTag(position);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tag is the position within this page's items, not within the whole album.
        VideoItem item = (VideoItem) items.get((Integer) view.getTag());
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("com.wukongtv.player.stream_api", detail.playerApi);
        intent.putExtra("com.wukongtv.player.videoid", item.vid);
        intent.putExtra("com.wukongtv.player.stream_title", item.name);
        intent.putExtra("com.wukongtc.player.calorie", key);
        intent.putExtra("pos", pos);
        // 0 plays the downloaded file, 2 the online stream
        intent.putExtra("videoStatus", DownloadManager.getInstance()
                .isVideoDownloaded(Math.abs(item.vid.hashCode()), activity) ? 0 : 2);
        // The player learns from videoStatus whether to play the file or the stream, using the
        // same download check as the badge.
        activity.startActivity(intent);
    }
}
