package com.prilero.fitselected.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Feeds the app's own grid and row layouts: a view per index, then its data.
 */
public abstract class BaseListAdapter {
    public abstract int getCount();

    /** Returns the view for index, reusing convertView (the child already there) when given. */
    public abstract View getView(int index, ViewGroup parent, View convertView);

    public abstract void bindView(int position, View convertView);

    /**
     * Fills parent with a view per index, reusing the child already at that index, then binds it;
     * children past the count are removed. A new child gets focusListener when one is given.
     */
    public void fill(ViewGroup parent, View.OnFocusChangeListener focusListener) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            View old = parent.getChildAt(i);
            View view = getView(i, parent, old);
            // A different view replaces the old child at the same index, so the order is kept.
            if (view != old) {
                if (old != null) {
                    parent.removeViewAt(i);
                }
                // Only newly added views get the listener. A reused child keeps whatever listener
                // it has.
                if (focusListener != null) {
                    view.setOnFocusChangeListener(focusListener);
                }
                parent.addView(view, i);
            }
            // Every child is bound again on each fill, whether reused or new.
            bindView(i, view);
        }
        // Drops children left over from a longer list. Example: 5 children with a count of 3
        // removes 2.
        if (parent.getChildCount() > count) {
            parent.removeViews(count, parent.getChildCount() - count);
        }
    }
}
