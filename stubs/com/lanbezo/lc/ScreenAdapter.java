/*
 * Small replacement of the maker's layout library: scales sizes drawn for a 1920 px wide screen to
 * the width of the screen the app runs on.
 */
package com.lanbezo.lc;

import android.app.Activity;
import android.view.ViewGroup;

public class ScreenAdapter {
    private static final float DESIGN_WIDTH = 1920f;
    private static float scale = 1f;

    public static void init(Activity activity) {
        scale = activity.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public static int scaleSize(int size) {
        return Math.round(size * scale);
    }

    /** Scales fixed widths and heights; MATCH_PARENT and WRAP_CONTENT stay as they are. */
    public static void scaleLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp.width > 0) {
            lp.width = scaleSize(lp.width);
        }
        if (lp.height > 0) {
            lp.height = scaleSize(lp.height);
        }
    }
}
