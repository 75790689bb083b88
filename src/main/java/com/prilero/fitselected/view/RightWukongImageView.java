/*
 * Builds the item view's children in code on top of BaseWukongView: a center-cropped cover filling
 * the view, a bottom band with title, description and fitness index and unit texts, and a
 * downloaded badge pinned top right. It assigns the inherited view fields the bind code uses and
 * reads the inherited colours, sizes, texts and maxLines, so those must hold their values before
 * initLayout runs.
 */
package com.prilero.fitselected.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbezo.lc.AutoTextView;

/**
 * An item of the grids and the row: the cover fills it, the texts stand in a band at its bottom and
 * the downloaded badge at its top right.
 */
public class RightWukongImageView extends BaseWukongView {

    public RightWukongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initLayout() {
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so the band and the badge, added after it, draw on top of the cover.
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout band = new LinearLayout(context);
        band.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels.
        band.setPadding(8, 4, 8, 4);
        band.setBackgroundColor(bgColor);
        contentContainer = band;
        albumTitleView = text(title, titleColor, titleSize);
        band.addView(albumTitleView);
        otherDesView = text(subtitle, subtitleColor, subtitleSize);
        // The description and fitness texts start hidden, so only the title shows until something
        // makes them visible.
        otherDesView.setVisibility(View.GONE);
        band.addView(otherDesView);
        LinearLayout fitnessRow = new LinearLayout(context);
        fitnessIndexView = text(null, tagColor, tagSize);
        fitnessUnitView = text(null, subtitleColor, subtitleSize);
        fitnessIndexView.setVisibility(View.GONE);
        fitnessUnitView.setVisibility(View.GONE);
        fitnessRow.addView(fitnessIndexView);
        fitnessRow.addView(fitnessUnitView);
        band.addView(fitnessRow);
        LayoutParams bandParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bandParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(band, bandParams);

        // The badge starts hidden; setVideoDownloaded decides whether a bound item shows it.
        downloadedBadge = text(tagText, Color.WHITE, tagSize);
        downloadedBadge.setBackgroundColor(tagColor);
        downloadedBadge.setGravity(Gravity.CENTER);
        downloadedBadge.setVisibility(View.GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(ALIGN_PARENT_TOP);
        badgeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(downloadedBadge, badgeParams);
    }

    private AutoTextView text(String text, int color, float size) {
        AutoTextView view = new AutoTextView(context);
        view.setText(text);
        view.setTextColor(color);
        // A maxLines of 0 or 1 gives a single line, and any larger value caps the text at that
        // many lines.
        view.setSingleLine(maxLines <= 1);
        if (maxLines > 1) {
            view.setMaxLines(maxLines);
        }
        // A size of 0 or less keeps AutoTextView's default size; a positive size is taken in
        // pixels.
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        return view;
    }
}
