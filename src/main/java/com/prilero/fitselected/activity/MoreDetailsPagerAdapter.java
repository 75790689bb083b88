/*
 * Supplies the more-details ViewPager's pages, each a grid showing a slice of up to 12 entries
 * from activity.items. instantiateItem reuses a queued destroyed view or inflates a new one. It
 * then fills the view's WukongGridLayout through an AlbumPageAdapter and records the view in
 * pageViews by position. destroyItem releases the grid, queues the view for reuse and drops its
 * pageViews entry. The page count comes from activity.pageCount, so a page past the last item gets
 * an empty grid.
 */
package com.prilero.fitselected.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilero.fitselected.adapter.AlbumPageAdapter;
import com.prilero.fitselected.view.WukongGridLayout;
import com.lanbezo.mengwa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MoreDetailsPagerAdapter extends PagerAdapter {
    final MoreDetailsActivity activity;
    /**
     * Maps each live page's position to its page view. Entries are added in instantiateItem and
     * removed in destroyItem.
     */
    private Map pageViews = new HashMap();
    /**
     * Destroyed page views waiting for reuse, taken from the front of the list.
     */
    List recycledViews = new ArrayList();
    private Context context;

    public MoreDetailsPagerAdapter(MoreDetailsActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        View view = (View) object;
        // The tag holds the page's grid, set in instantiateItem, so the grid is released before
        // the view is queued for reuse.
        WukongGridLayout layout = (WukongGridLayout) view.getTag();
        layout.release();
        this.recycledViews.add(view);
        if ((this.pageViews != null) && (this.pageViews.containsKey(position))) {
            this.pageViews.remove(position);
        }
    }

    @Override
    public int getCount() {
        return this.activity.pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Reuse keeps one inflated layout per page that has ever been live, instead of inflating
        // one on every swipe.
        if (this.recycledViews.isEmpty()) {
            view = inflater.inflate(R.layout.activity_more_page_layout, container, false);
        } else {
            view = (View) this.recycledViews.remove(0);
        }
        this.pageViews.put(position, view);
        WukongGridLayout layout = (WukongGridLayout) view.findViewById(R.id.layoutId);
        ArrayList list = new ArrayList();
        // each page shows at most 12 items
        int i = position * 12;
        // Example: 30 items, page 2 gives i=24 and remaining=6, so it shows items 24 to 29.
        int remaining = this.activity.items.size() - i;
        int end;
        if (remaining > 12) {
            end = i + 12;
        } else {
            // When remaining is zero or negative, end is not past i, so the loop adds nothing and
            // the page is empty.
            end = i + remaining;
        }
        list.clear();
        for (; i < end; i++) {
            list.add(this.activity.items.get(i));
        }
        layout.setAdapter(new AlbumPageAdapter(this.activity, list, this.activity.videoDetail, this.activity.key, this.activity.pos));
        // Keeping the grid as the tag lets destroyItem reach it without another findViewById.
        view.setTag(layout);
        layout.refresh();
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (this.pageViews != null) {
            for (Object object : pageViews.keySet()) {
                if (pageViews.get(object) instanceof WukongGridLayout) {
                    ((WukongGridLayout) pageViews.get(object)).refresh();
                }
            }
        }
    }
}
