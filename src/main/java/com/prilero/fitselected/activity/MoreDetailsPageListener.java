package com.prilero.fitselected.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanbezo.mengwa.R;

/**
 * Updates the arrows and the page label; the label shows pages numbered from 1.
 */
class MoreDetailsPageListener implements ViewPager.OnPageChangeListener {
    
    final MoreDetailsActivity activity;

    MoreDetailsPageListener(MoreDetailsActivity paramMoreDetailsActivity) {
        this.activity = paramMoreDetailsActivity;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {}

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}

    @Override
    public void onPageSelected(int paramInt) {
        if (paramInt == 0) {
            this.activity.leftArrow.setVisibility(View.GONE);
        } else {
            this.activity.leftArrow.setVisibility(View.VISIBLE);
        }
        // With a single page both arrows are hidden, since index 0 is also pageCount - 1.
        if (paramInt == this.activity.pageCount - 1) {
            this.activity.rightArrow.setVisibility(View.GONE);
        } else {
            this.activity.rightArrow.setVisibility(View.VISIBLE);
        }
        // For example, page index 2 of 5 shows as 3/5.
        this.activity.currentPage = (paramInt + 1);
        this.activity.pageNumText.setText(String.format(this.activity.getString(R.string.page), new Object[] { Integer.valueOf(this.activity.currentPage), Integer.valueOf(this.activity.pageCount) }));
    }
}
