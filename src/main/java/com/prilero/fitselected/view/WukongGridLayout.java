package com.prilero.fitselected.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.prilero.fitselected.adapter.BaseListAdapter;
import com.lanbezo.lc.ScreenAdapter;

/**
 * One page of the paged grid. The focused item grows by enlargeStep on each side and is drawn above
 * its neighbours; it shrinks back when focus leaves.
 */
public class WukongGridLayout extends GridLayout {
    public int enlargeStep = ScreenAdapter.scaleSize(10);
    public Rect paddingRect = new Rect();
    public Rect invalidateRect = new Rect();
    public boolean animating = false;
    private BaseListAdapter adapter;
    private final OnFocusChangeListener itemFocusListener = new GridItemFocusListener(this);

    public WukongGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This keeps the padding as set from the layout attributes at construction. Later padding
        // changes are not reflected here.
        paddingRect.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * This does nothing until an adapter is set. Unlike the horizontal layout, setAdapter here
     * does not fill, so refresh must be called.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.fill(this, itemFocusListener);
        }
    }

    /** Stops the items' image loads and drops their covers; the items stay for reuse. */
    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseWukongView) {
                ((BaseWukongView) getChildAt(i)).clearImage();
            }
        }
    }

    public void zoomIn(View view) {
        zoom(view, enlargeStep, new GridAnimationListener(this, view));
    }

    public void zoomOut(View view) {
        zoom(view, 0, new GridAnimationListener(this, view));
    }

    /** Scales the view so that it grows by step pixels on each side; a step of 0 restores it. */
    static void zoom(View view, int step, Animator.AnimatorListener listener) {
        // Width 0 means the view is not laid out yet, and step 0 means restore; both give scale 1,
        // so the division never sees a zero width. For example, width 200 and step 10 give 1 +
        // 20/200 = 1.1, so the item is 220 wide, 10 more on each side.
        float scale = step == 0 || view.getWidth() == 0 ? 1f : 1f + 2f * step / view.getWidth();
        // The translationZ equal to the step draws the grown item above its neighbours, and
        // zooming out sets it back to 0. A new animation on the same view replaces a running one.
        view.animate().scaleX(scale).scaleY(scale).translationZ(step).setDuration(150)
                .setListener(listener).start();
    }
}
