// Stand-in for the IndicatorView library's page indicator, which no registry here serves: a View
// that draws one rounded dot per page in a row, the selected page's dot in the checked colour and
// width. The style, slide mode and orientation the app sets are kept but not drawn differently,
// and scrolling does not animate the dots: they follow onPageSelected.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Measures one horizontal row from the page count, dot widths and gap: for example, 3 pages with
 * 8dp widths and 8dp gaps measure 2 × (8 + 8) + 8 = 40dp wide, plus padding. onDraw then paints
 * that row left to right, starting at the padding.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dot = new RectF();

    private int pageSize;
    private int currentPosition;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;
    private float normalWidth;
    private float checkedWidth;
    private float sliderHeight;
    private float sliderGap;
    private int indicatorStyle;
    private int slideMode;
    private int orientation;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        normalWidth = 8 * density;
        checkedWidth = 8 * density;
        sliderHeight = 8 * density;
        sliderGap = 8 * density;
    }

    public void setIndicatorStyle(int style) {
        indicatorStyle = style;
    }

    public void setSlideMode(int mode) {
        slideMode = mode;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSliderGap(float gap) {
        sliderGap = gap;
    }

    public void setSliderHeight(int height) {
        sliderHeight = height;
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Applies the settings made so far: measures and draws again. */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float contentWidth = pageSize <= 0 ? 0
                : (pageSize - 1) * (normalWidth + sliderGap) + checkedWidth;
        int width = resolveSize((int) Math.ceil(contentWidth) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = sliderHeight / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == currentPosition;
            float width = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            dot.set(left, top, left + width, top + sliderHeight);
            canvas.drawRoundRect(dot, radius, radius, paint);
            left += width + sliderGap;
        }
    }
}
