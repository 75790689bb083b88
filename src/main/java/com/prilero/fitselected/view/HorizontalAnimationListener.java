/*
 * Animator listener for a WukongHorizontalLinearLayout item that keeps the list's animating flag
 * true while an animation runs. When the animation ends, it invalidates the target's area in list
 * coordinates, widened on each side by the list padding plus 300, so the resized item is redrawn.
 */
package com.prilero.fitselected.view;

import android.animation.Animator;
import android.view.View;

class HorizontalAnimationListener implements Animator.AnimatorListener {
    final WukongHorizontalLinearLayout list;

    final View targetView;

    HorizontalAnimationListener(WukongHorizontalLinearLayout list, View targetView) {
        this.list = list;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation clears the flag but triggers no redraw.
        list.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        list.animating = false;
        targetView.getDrawingRect(list.invalidateRect);
        list.offsetDescendantRectToMyCoords(targetView, list.invalidateRect);
        // Example: target at top 20 with top padding 8 gives top -288.
        list.invalidateRect.top -= list.paddingRect.top + 300;
        list.invalidateRect.bottom += list.paddingRect.bottom + 300;
        list.invalidateRect.left -= list.paddingRect.left + 300;
        list.invalidateRect.right += list.paddingRect.right + 300;
        list.invalidate(list.invalidateRect);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        list.animating = true;
    }
}
