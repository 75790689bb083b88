/*
 * Abstract focusable tile for use inside a RelativeLayout. It shows a cover image loaded with
 * Universal Image Loader, a title, an optional description, a fitness index with a unit label, and
 * a downloaded badge over a content panel. The constructor with attributes reads the
 * BaseWukongImageView styleable and then calls initLayout. Subclasses must use initLayout to
 * create coverImage, the text views, contentContainer and downloadedBadge before other methods use
 * them. Focus changes set the focused flag, notify an optional FocusChangeCallback and show or
 * hide the secondary texts; while focused, drawChild outlines each child in white.
 */
package com.prilero.fitselected.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbezo.lc.AutoTextView;
import com.lanbezo.lc.ScreenAdapter;
import com.lanbezo.mengwa.R;

/**
 * 
 * 用于RelativeLayout内部的图文视图
 * 
 */
public abstract class BaseWukongView extends RelativeLayout {
    /**
     * Panel colour when unfocused; bgFocusColor is used while focused. Both are 0 when the
     * attribute is absent.
     */
    public int bgColor;
    public int bgFocusColor;
    public String title;
    public int titleColor;
    /**
     * Sizes come from getDimension, so they are in pixels, or 0 when unset.
     */
    public float titleSize;
    public String subtitle;
    public int subtitleColor;
    public float subtitleSize;
    public String tagText;
    public int tagColor;
    public float tagSize;
    public float cornerSize;
    /**
     * 0 when the attribute is absent.
     */
    public int maxLines;
    /**
     * Scratch rectangle that drawChild reuses for each child's bounds.
     */
    private Rect tmpRect = new Rect();
    public boolean focused = false;
    Paint borderPaint = new Paint();
    /**
     * 2 passed through ScreenAdapter.scaleSize; used as the focus border stroke.
     */
    int borderWidth = ScreenAdapter.scaleSize(2);
    /** ImageView cover*/
    public ImageView coverImage;
    public AutoTextView albumTitleView;
    public AutoTextView otherDesView;
    public AutoTextView fitnessIndexView;
    public AutoTextView fitnessUnitView;
    public ViewGroup contentContainer;
    public TextView downloadedBadge;
    /**
     * Set only by the two-argument constructor; setFitnessIndex uses it to load a string.
     */
    public Context context;

    /**
     * 子类自己完成初始化
     */
    public abstract void initLayout();

    /**
     * This constructor and the three-argument one skip attribute reading and initLayout, so the
     * child views stay null unless a subclass sets them.
     */
    public BaseWukongView(Context context) {
        super(context);
    }

    public BaseWukongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attributes are read by their position in the styleable array. Text colours default to
        // white, and sizes and background colours to 0.
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.prilero.fitselected.R.styleable.BaseWukongImageView);

        title = a.getString(0);

        titleColor = a.getColor(1, Color.WHITE);

        titleSize = a.getDimension(2, 0);

        subtitle = a.getString(3);

        subtitleColor = a.getColor(5, Color.WHITE);

        subtitleSize = a.getDimension(4, 0);

        tagText = a.getString(6);

        tagColor = a.getColor(7, Color.WHITE);

        tagSize = a.getDimension(8, 0);

        bgColor = a.getColor(10, 0);

        bgFocusColor = a.getColor(11, 0);

        cornerSize = a.getDimension(9, 0);

        maxLines = a.getInteger(12, 0);

        // Recycled before initLayout runs, so subclasses see only the values copied into fields.
        a.recycle();
        // Child views must exist before this view is made clickable and focusable.
        initLayout();
        setClickable(true);
        setFocusable(true);
        afterInit();
    }

    public BaseWukongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 
     * 在父GridLayout或者listlayout中设置高度
     * 
     * @param grid
     * @param height
     * 
     */
    public void applyGroupHeight(ViewGroup grid, float height) {

        // The given group gets full width and the given height, truncated to int, and
        // ScreenAdapter then scales the params.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) height);
        ScreenAdapter.scaleLayoutParams(lp);
        grid.setLayoutParams(lp);
    }

    private void afterInit() {
    }

    /**
     * 
     * 加载图片
     * 
     * @param url
     * @param options
     * 
     */
    public void loadImage(String url, DisplayImageOptions options) {

        // The image goes into coverImage, so initLayout must have set it.
        ImageLoader.getInstance().displayImage(url, coverImage, options);

    }

    public void clearImage() {
        // The pending load is cancelled first so it cannot put an image back after clearing.
        ImageLoader.getInstance().cancelDisplayTask(coverImage);
        coverImage.setImageDrawable(null);
    }

    public void showTexts() {
        // The description is shown only when its view has text. The fitness views are shown only
        // when both exist and the index has text, and this method never hides them.
        if (TextUtils.isEmpty(otherDesView.getText())) {
            otherDesView.setVisibility(View.GONE);
        } else {
            otherDesView.setVisibility(View.VISIBLE);
        }
        setTextContentBgColor(bgFocusColor);
        if (fitnessIndexView != null && fitnessUnitView != null) {
            if (!TextUtils.isEmpty(fitnessIndexView.getText())) {
                fitnessIndexView.setVisibility(View.VISIBLE);
                fitnessUnitView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideTexts() {
        setTextContentBgColor(bgColor);
        otherDesView.setVisibility(View.GONE);
        if (fitnessIndexView != null && fitnessUnitView != null) {
            fitnessIndexView.setVisibility(View.GONE);
            fitnessUnitView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // The border is drawn after the child so it lies on top; the child's rect is first
        // converted into this view's coordinates.
        boolean r = super.drawChild(canvas, child, drawingTime);

        if (focused == true) {
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            child.getDrawingRect(tmpRect);
            offsetDescendantRectToMyCoords(child, tmpRect);

            canvas.drawRect(new Rect(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom), borderPaint);
            canvas.save();
            canvas.restore();
        }

        return r;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The listener is told before the texts and panel colour change.
        if (gainFocus) {
            this.focused = true;
            if (focusListener != null) {
                focusListener.onFocusGained();
            }
            showTexts();
        } else {
            this.focused = false;
            if (focusListener != null) {
                focusListener.onFocusLost();
            }
            hideTexts();
        }
    }

    /**
     * Optional; when it is null, focus changes only update the texts.
     */
    private FocusChangeCallback focusListener;

    public void setFoucusChangeListener(FocusChangeCallback l) {
        this.focusListener = l;
    }

    public void setVideoDownloaded(boolean downloaded) {
        if (downloaded) {
            downloadedBadge.setVisibility(View.VISIBLE);
        } else {
            downloadedBadge.setVisibility(View.GONE);
        }
    }

    public void setTextContentBgColor(int color) {
        contentContainer.setBackgroundColor(color);
    }

    public void setOtherDes(String otherText) {
        // An empty value hides the view and leaves its previous text in place.
        if (!TextUtils.isEmpty(otherText)) {
            otherDesView.setText(otherText);
        } else {
            otherDesView.setVisibility(View.GONE);
        }

    }

    public void setFitnessIndex(String text) {
        // The index and unit text are set only for non-empty input; both views are hidden either
        // way until showTexts runs on focus.
        if (!TextUtils.isEmpty(text)) {
            fitnessIndexView.setText(text);
            fitnessUnitView.setText(context.getString(R.string.jianfei_zhishu));
        }
        fitnessIndexView.setVisibility(View.GONE);
        fitnessUnitView.setVisibility(View.GONE);
    }

    public void setAlbumTitle(String text) {
        // An empty title hides the view; a non-empty one sets the text but does not make the view
        // visible again.
        if (TextUtils.isEmpty(text)) {
            albumTitleView.setVisibility(View.GONE);
        } else {
            albumTitleView.setText(text);
        }
    }

}
