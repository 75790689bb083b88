/*
 * One album category from the albums endpoint, holding its title, more flag and item list.
 * getItemPicUrl joins imgUrl and the item's picUrl with a slash, and gives null for an empty
 * imgUrl or an index past the end.
 */
package com.prilero.fitselected.video;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 分类内容Category
 */
public class AlbumCategory {
    public String hasMore;
    public String title;
    public ArrayList<AlbumItem> items;
    public String imgUrl;

    public AlbumCategory() {
        items = new ArrayList<AlbumItem>();
    }

    public String getItemPicUrl(int index) {
        if (TextUtils.isEmpty(imgUrl) || items == null || items.size() <= index) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(imgUrl);
        builder.append("/");
        builder.append(items.get(index).picUrl);
        return builder.toString();
    }
}
