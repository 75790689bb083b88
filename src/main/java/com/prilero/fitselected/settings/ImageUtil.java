package com.prilero.fitselected.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    /**
     * Indexed by DAY_OF_WEEK minus 1, with Sunday first.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Name of a Calendar.DAY_OF_WEEK value (1 is Sunday); null outside 1 to 7.
     */
    public static String getWeekDayName(int dayOfWeek) {
        // Example: 1 gives 星期日, 7 gives 星期六, and 0 gives null.
        if (dayOfWeek < 1 || dayOfWeek > WEEK_DAYS.length) {
            return null;
        }
        return WEEK_DAYS[dayOfWeek - 1];
    }

    /**
     * Decodes a drawable resource at its own size, in RGB_565 to halve the memory of a full-screen
     * background.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes a pixel instead of 4. A 1920x1080 image then takes about 4 MB
        // rather than 8 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream input = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            try {
                // A failure to close is ignored, since the bitmap is already decoded.
                input.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Drops the view's background and recycles its bitmap.
     */
    public static void releaseBackground(View view) {
        Drawable background = view.getBackground();
        // Detached before recycling, so the view never draws a recycled bitmap.
        view.setBackgroundDrawable(null);
        if (background instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            // Skips a bitmap already recycled. The bitmap must not be shared with a view still
            // showing it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
