/*
 * Keeps the paging controls in step with the ViewPager. When a page is selected, it hides the left
 * arrow on the first page and the right arrow on the last page. It also writes the one-based page
 * number and total into the label.
 */
package com.prilero.fitselected.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanbezo.mengwa.R;

class MoreDetailsPageListener implements ViewPager.OnPageChangeListener {
    
    final MoreDetailsActivity activity;

    MoreDetailsPageListener(MoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            this.activity.leftArrow.setVisibility(View.GONE);
        } else {
            this.activity.leftArrow.setVisibility(View.VISIBLE);
        }
        // With a single page, both arrows end up hidden because position 0 is both first and last.
        if (position == this.activity.pageCount - 1) {
            this.activity.rightArrow.setVisibility(View.GONE);
        } else {
            this.activity.rightArrow.setVisibility(View.VISIBLE);
        }
        // Example: position 2 of 5 pages gives currentPage 3 with both arrows shown, while
        // position 4 hides the right arrow.
        this.activity.currentPage = (position + 1);
        this.activity.pageNumText.setText(String.format(this.activity.getString(R.string.page), this.activity.currentPage, this.activity.pageCount));
    }
}
