/*
 * Focus listener for WukongGridLayout children that enlarges a child on focus and shrinks it when
 * focus leaves. The R.id.tag_enlarged view tag remembers the child's state, so each zoom happens
 * once per change. After a zoom it invalidates the child's area in grid coordinates, widened by
 * the grid padding and a margin.
 */
package com.prilero.fitselected.view;

import android.view.View;

import com.lanbezo.mengwa.R;

/**
 * 方格布局中，处理子控件的聚焦
 */
class GridItemFocusListener implements View.OnFocusChangeListener {
    final WukongGridLayout grid;

    GridItemFocusListener(WukongGridLayout grid) {
        this.grid = grid;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Boolean is_enlarged = (Boolean) view.getTag(R.id.tag_enlarged);
        // A missing tag counts as not enlarged.
        if (is_enlarged == null) {
            is_enlarged = false;
        }
        // Margin for the zoom-in redraw. Example: enlargeStep 10 and padding 5 widen each side by
        // 25.
        int inc_w = grid.enlargeStep * 2;

        if (hasFocus) {
            if (!is_enlarged) {
                grid.zoomIn(view);
                view.getDrawingRect(grid.invalidateRect);
                grid.offsetDescendantRectToMyCoords(view, grid.invalidateRect);
                grid.invalidateRect.top -= grid.paddingRect.top + inc_w;
                grid.invalidateRect.bottom += grid.paddingRect.bottom + inc_w;
                grid.invalidateRect.left -= grid.paddingRect.left + inc_w;
                grid.invalidateRect.right += grid.paddingRect.right + inc_w;
                grid.invalidate(grid.invalidateRect);
            }
            view.setTag(R.id.tag_enlarged, true);
        } else {
            if (is_enlarged) {
                grid.zoomOut(view);
                view.getDrawingRect(grid.invalidateRect);
                grid.offsetDescendantRectToMyCoords(view, grid.invalidateRect);
                // The zoom-out redraw uses a fixed 300 margin instead of inc_w.
                grid.invalidateRect.top -= grid.paddingRect.top + 300;
                grid.invalidateRect.bottom += grid.paddingRect.bottom + 300;
                grid.invalidateRect.left -= grid.paddingRect.left + 300;
                grid.invalidateRect.right += grid.paddingRect.right + 300;
                grid.invalidate(grid.invalidateRect);
            }
            view.setTag(R.id.tag_enlarged, false);
        }

    }
}
