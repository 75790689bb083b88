/*
 * One entry of an album category, all fields kept as JSON strings.
 */
package com.prilero.fitselected.video;

/**
 * 分类内容列表Item
 */
public class AlbumItem {
    public String name;
    public String pos;
    public String rating;
    public String layout;
    public String picUrl;
}
