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
        // An index past the end gives null.
        if (videos == null || videos.size() <= index) {
            return null;
        }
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
            // Not reached: an index out of range has already returned null.
            picUrl = null;
        }
        return picUrl;
    }

}
