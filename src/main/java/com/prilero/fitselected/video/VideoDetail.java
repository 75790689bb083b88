package com.prilero.fitselected.video;

import java.util.ArrayList;

/**
 * 分类内容视频列表
 */
public class VideoDetail {
    public String intro;
    public String imgUrl;
    public ArrayList<VideoItem> videos;
    public String playerApi;
    public String imageDir;

    public VideoDetail() {
        videos = new ArrayList<VideoItem>();
    }

    public String getItemPicUrl(int index) {
        // The pic is read before the bounds check, so an index out of range throws rather than
        // reaching the null branch.
        String picUrl = videos.get(index).picUrl;
        if (videos != null && videos.size() > index && !picUrl.startsWith("http://")) {
            final StringBuilder builder = new StringBuilder();
            builder.append(imgUrl);
            builder.append("/");
            builder.append(imageDir);
            builder.append("/");
            builder.append(picUrl);
            picUrl = builder.toString();
        } else if (!picUrl.startsWith("http://")) {
            // Only reached when the index is out of range yet get succeeded, which the read above
            // prevents.
            picUrl = null;
        }
        return picUrl;
    }

}
