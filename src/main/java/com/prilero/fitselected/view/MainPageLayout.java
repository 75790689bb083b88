/*
 * A GridLayout that keeps a BaseListAdapter and, on refresh, has it fill the children without a
 * focus listener. refresh does nothing until setAdapter is called, and setAdapter alone does not
 * redraw.
 */
package com.prilero.fitselected.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.prilero.fitselected.adapter.BaseListAdapter;

/**
 * The main screen's grid of albums.
 */
public class MainPageLayout extends GridLayout {
    private BaseListAdapter adapter;

    public MainPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.fill(this, null);
        }
    }
}
