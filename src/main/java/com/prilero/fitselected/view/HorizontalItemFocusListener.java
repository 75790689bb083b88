/*
 * Focus listener for WukongHorizontalLinearLayout children that enlarges a child on focus and
 * shrinks it when focus leaves. The R.id.tag_enlarged view tag remembers the child's state, so
 * each zoom happens once per change. After a zoom it invalidates the child's area in list
 * coordinates, widened by the list padding and a margin.
 */
package com.prilero.fitselected.view;

import android.view.View;

import com.lanbezo.mengwa.R;

class HorizontalItemFocusListener implements View.OnFocusChangeListener {
    final WukongHorizontalLinearLayout list;

    HorizontalItemFocusListener(WukongHorizontalLinearLayout list) {
        this.list = list;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Boolean is_enlarged = (Boolean) v.getTag(R.id.tag_enlarged);
        // A missing tag counts as not enlarged.
        if (is_enlarged == null) {
            is_enlarged = false;
        }
        // Margin for the zoom-in redraw. Example: enlargeStep 6 and padding 4 widen each side by
        // 16.
        int inc_w = list.enlargeStep * 2;

        if (hasFocus) {
            if (!is_enlarged) {
                list.zoomIn(v);
                v.getDrawingRect(list.invalidateRect);
                list.offsetDescendantRectToMyCoords(v, list.invalidateRect);
                list.invalidateRect.top -= list.paddingRect.top + inc_w;
                list.invalidateRect.bottom += list.paddingRect.bottom + inc_w;
                list.invalidateRect.left -= list.paddingRect.left + inc_w;
                list.invalidateRect.right += list.paddingRect.right + inc_w;
                list.invalidate(list.invalidateRect);
            }
            v.setTag(R.id.tag_enlarged, true);
        } else {
            if (is_enlarged) {
                list.zoomOut(v);
                v.getDrawingRect(list.invalidateRect);
                list.offsetDescendantRectToMyCoords(v, list.invalidateRect);
                // The zoom-out redraw uses a fixed 300 margin instead of inc_w.
                list.invalidateRect.top -= list.paddingRect.top + 300;
                list.invalidateRect.bottom += list.paddingRect.bottom + 300;
                list.invalidateRect.left -= list.paddingRect.left + 300;
                list.invalidateRect.right += list.paddingRect.right + 300;
                list.invalidate(list.invalidateRect);
            }
            v.setTag(R.id.tag_enlarged, false);
        }
    }
}
