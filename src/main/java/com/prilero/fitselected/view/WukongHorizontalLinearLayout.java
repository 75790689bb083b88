/*
 * A row that an adapter fills with items, passing each the focus listener tied to this row. Focus
 * changes call zoomIn and zoomOut, which reuse WukongGridLayout.zoom. An item grows by enlargeStep
 * pixels on each side, or goes back to scale 1. The animation listener reports back to this row,
 * so the row can track the animating flag and redraw its area.
 */
package com.prilero.fitselected.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prilero.fitselected.adapter.BaseListAdapter;
import com.lanbezo.lc.ScreenAdapter;

/**
 * The album screen's row of videos, zooming its focused item like WukongGridLayout.
 */
public class WukongHorizontalLinearLayout extends LinearLayout {
    /**
     * Growth per side in pixels, after ScreenAdapter.scaleSize turns the base value of 10 into
     * this screen's size.
     */
    public int enlargeStep = ScreenAdapter.scaleSize(10);
    public Rect paddingRect = new Rect();
    public Rect invalidateRect = new Rect();
    public boolean animating = false;
    private BaseListAdapter adapter;
    private final OnFocusChangeListener itemFocusListener = new HorizontalItemFocusListener(this);

    public WukongHorizontalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Holds the padding as it stands at construction time; padding changed later is not copied
        // here.
        paddingRect.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        // The row fills itself as soon as it gets an adapter, while a grid page waits for an
        // explicit refresh call.
        refresh();
    }

    public void refresh() {
        if (adapter != null) {
            adapter.fill(this, itemFocusListener);
        }
    }

    public void zoomIn(View view) {
        WukongGridLayout.zoom(view, enlargeStep, new HorizontalAnimationListener(this, view));
    }

    /**
     * A step of 0 makes zoom use scale 1 and translationZ 0, so the item returns to its normal
     * size and depth.
     */
    public void zoomOut(View view) {
        WukongGridLayout.zoom(view, 0, new HorizontalAnimationListener(this, view));
    }
}
