/*
 * Animator listener for a WukongGridLayout item that keeps the grid's animating flag true while an
 * animation runs. When the animation ends, it invalidates the target's area in grid coordinates,
 * widened on each side by the grid padding plus 300, so the resized item is redrawn.
 */
package com.prilero.fitselected.view;

import android.animation.Animator;
import android.view.View;

class GridAnimationListener implements Animator.AnimatorListener {
    final WukongGridLayout grid;

    final View targetView;

    GridAnimationListener(WukongGridLayout grid, View target) {
        this.grid = grid;
        this.targetView = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled animation clears the flag but triggers no redraw.
        grid.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        grid.animating = false;
        targetView.getDrawingRect(grid.invalidateRect);
        grid.offsetDescendantRectToMyCoords(targetView, grid.invalidateRect);
        // Example: target at left 100, top 50 with padding 10 on all sides gives left -210 and top
        // -260.
        grid.invalidateRect.top -= grid.paddingRect.top + 300;
        grid.invalidateRect.bottom += grid.paddingRect.bottom + 300;
        grid.invalidateRect.left -= grid.paddingRect.left + 300;
        grid.invalidateRect.right += grid.paddingRect.right + 300;
        grid.invalidate(grid.invalidateRect);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        grid.animating = true;
    }
}
