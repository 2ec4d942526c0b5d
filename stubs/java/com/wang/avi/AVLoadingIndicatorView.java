// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library, not served):
// a still loading indicator, a row of five bars of rising and falling height in the theme's accent
// colour, shown and hidden through its visibility.
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final float[] BAR_HEIGHTS = {0.5f, 0.75f, 1f, 0.75f, 0.5f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The theme's accent colour, so the bars show on light and dark screens alike.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(a.getColor(0, Color.GRAY));
        a.recycle();
    }

    /** The library's indicator name, e.g. "LineScalePulseOutIndicator": every name draws the same bars here. */
    public void setIndicator(String indicatorName) {
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
    }

    public void smoothToHide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / (float) (BAR_HEIGHTS.length * 2 - 1);
        float middle = getPaddingTop() + height / 2f;
        for (int i = 0; i < BAR_HEIGHTS.length; i++) {
            float left = getPaddingLeft() + i * 2 * slot;
            float half = height * BAR_HEIGHTS[i] / 2f;
            canvas.drawRect(left, middle - half, left + slot, middle + half, paint);
        }
    }
}
