/*
 * A round progress ring: onDraw paints a full dark grey track and then a green arc over it.
 * setProgress stores the arc's sweep and asks for a redraw.
 */
package com.prilero.fitselected.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, from the top and clockwise, covers progress degrees out of 360.
 */
public class WukongProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    public WukongProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The value is a sweep in degrees and is not clamped: 90 fills a quarter of the ring and 360
     * fills the whole ring.
     */
    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width but at least 2px, so a 120px-wide view gets a 10px
        // ring.
        float stroke = Math.max(2f, getWidth() / 12f);
        paint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke, because a stroke is centred on its path and would
        // otherwise be clipped at the view's edges.
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
        // Canvas angles start at three o'clock and run clockwise, so a start of -90 puts the arc's
        // start at the top.
        canvas.drawArc(bounds, -90, progress, false, paint);
    }
}
