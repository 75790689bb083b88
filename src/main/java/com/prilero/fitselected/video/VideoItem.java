/*
 * One video in a VideoDetail list; parseVideoDetail sets downloadState to 0 when its file already
 * exists.
 */
package com.prilero.fitselected.video;

/**
 * 分类内容视频列表Item
 */
public class VideoItem {
    public String vid;
    public String plays;
    public String name;
    public String picUrl;
    public int downloadState = 2;//0 为下载完 2为未下载
}
