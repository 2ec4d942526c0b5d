/*
 * Paints a solid fill over this frame and its children, then cuts a transparent hole through it so
 * only the hole shows what lies beneath. setBorder picks the hole's shape and a scale that sets
 * its inset; draw recomputes that inset from the current width on every pass. The rectangle shapes
 * remember their last hole and redraw it when a new one would be too wide, and reset forgets both.
 */
package com.AldaRen.ColorSplashEffects.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import mylibsutil.util.L;

/**
 * Class that grants a cut like a parallelogram
 */
public class ParallelogramView extends FrameLayout {
    /**
     * Logger
     */
    private final static String TAG = "OnSeekBarChange";

    /**
     * Minum padding of this view
     */
    private final static float MIN_PADDING = 10f;

    /**
     * Minum curvature of this view
     */
    private final static float MIN_CORNER = 20f;

    /**
     * Minum scale the shape of the square within the rectangle
     */
    private final static float MIN_SCALE_SHAPE_WIDTH = 0.5f;

    /**
     * The Paint type for "draw" the rectangle inside
     */
    private Paint mInnerPaint;

    /**
     * Holds densityDpi; DPI / density is about 160 on every device, e.g. 320 / 2.0.
     */
    private float DPI = 1f;

    private float density = 1f;

    private float minWidth = 0f;

    private float maxWidth = 0f;

    /**
     * Divisor base for the inset: half of maxWidth plus DPI / density, recomputed in every draw.
     */
    private float distance = 0f;

    private int bkgColor = Color.WHITE;

    private BorderType type = BorderType.BORDER_1;

    /**
     * Higher values give a larger inset from the edges; setBorder never stores 0.
     */
    private int scalePercent = 10;

    /**
     * Last rectangle cut for BORDER_1, as lastRect2 is for BORDER_4; empty means the next draw
     * insets by MIN_PADDING.
     */
    private RectF lastRect = new RectF();

    private RectF lastRect2 = new RectF();

    public ParallelogramView(Context context) {
        super(context);
        init();
    }

    public ParallelogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParallelogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        DPI = displayMetrics.densityDpi;
        density = displayMetrics.density;
        L.d(TAG, "DPI: " + displayMetrics.densityDpi);
        L.d(TAG, "DENSITY: " + displayMetrics.density);

        // A FrameLayout skips its own drawing by default; clearing that flag lets the overridden
        // draw run.
        setWillNotDraw(false);
        // Draws the view into its own layer so the CLEAR paint leaves transparent pixels within
        // it.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        // CLEAR makes every shape drawn with this paint erase to transparency instead of adding
        // color.
        mInnerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The fill is drawn after the children, so it covers them everywhere except inside the
        // hole cut below.
        canvas.drawColor(bkgColor);

        maxWidth = getWidth() - MIN_PADDING;
        distance = maxWidth * MIN_SCALE_SHAPE_WIDTH;

        // Example: width 1000, densityDpi 320, density 2.0 gives maxWidth 990 and distance 495 +
        // 160 = 655.
        distance += (DPI / density);
        minWidth = distance;

        float left = 0f;
        float rectWidth = 0f;

        switch (type) {
            case NONE:
                break;

            case COLOR:
                break;

            case BORDER_1:
                // The first pass after construction or reset ignores scalePercent and insets by
                // MIN_PADDING.
                if (lastRect.isEmpty()) {
                    left = MIN_PADDING;
                    L.d(TAG, "LEFT: " + left);
                    RectF rect = getRectF(left);
                    canvas.drawRect(rect, mInnerPaint);
                    lastRect = rect;

                } else {
                    L.d(TAG, "LAST WIDTH: " + lastRect.width());
                    L.d(TAG, "MAX WITH: " + maxWidth);
                    // True only if the view got narrower since the stored rect was cut; then no
                    // hole is cut at all.
                    if (lastRect.width() > maxWidth) {
                        break;
                    }

                    // With the example numbers, scalePercent 10 gives 990 / 65.5 ≈ 15.1; the inset
                    // grows with the scale.
                    left = (maxWidth / (distance / scalePercent));
                    RectF rect = getRectF(left);
                    rectWidth = rect.width();
                    L.e(TAG, "NEW WIDTH: " + rectWidth);
                    // Width is getWidth() - 2 * left, above maxWidth once left drops below 5;
                    // scalePercent 1 gives left ≈ 1.5, so the previous hole is redrawn.
                    if (rectWidth > maxWidth) {
                        L.e(TAG, "NEW WIDTH 000: " + rectWidth);
                        canvas.drawRect(lastRect, mInnerPaint);
                        break;
                    }

                    L.d(TAG, "WIDTH = " + getWidth());
                    L.d(TAG, "MIN MAX [" + minWidth +"][" + maxWidth + "]");
                    L.d(TAG, "RECT WIDTH  = " + rect.width());
                    L.e(TAG, "LEFT FINAL: " + left);
                    // Reached only for insets from 5 up to MIN_PADDING, e.g. scalePercent 5 gives
                    // left ≈ 7.6, raised to 10.
                    if (left < MIN_PADDING) {
                        left = MIN_PADDING;
                        rect = getRectF(left);
                    }
                    canvas.drawRect(rect, mInnerPaint);
                    lastRect = rect;
                }
                break;

            case BORDER_2:
                // A skewed hole: each corner is inset by left on one axis and left / 2 on the
                // other, swapped from corner to corner, which tilts the edges.
                Path path2 = new Path();
                left = (maxWidth / (distance / scalePercent));
                left = (left < MIN_PADDING) ? MIN_PADDING : left;
                L.e(TAG, "LEFT: " + left);
                path2.moveTo(getWidth() - left / 2, left);
                path2.lineTo(left, left / 2);
                path2.lineTo(left / 2, getHeight() - left);
                path2.lineTo(getWidth() - left, getHeight() - left / 2);
                path2.lineTo(getWidth() - left / 2, left);

                canvas.drawPath(path2, mInnerPaint);
                break;

            case BORDER_3:
                // The top-left and bottom-right corners sit 0.3 * left from the edges and the
                // other two sit left from them.
                Path path3 = new Path();
                left = (maxWidth / (distance / scalePercent));
                left = (left < MIN_PADDING) ? MIN_PADDING : left;
                L.d(TAG, "LEFT: " + left);
                path3.moveTo(getWidth() - left, left);
                path3.lineTo(left *.3f, left * .3f);
                path3.lineTo(left, getHeight() - left);
                path3.lineTo(getWidth() - (left * .3f), getHeight() - (left * .3f));
                path3.lineTo(getWidth() - left, left);

                canvas.drawPath(path3, mInnerPaint);
                break;

            case BORDER_4:
                // Same formula as the inset, raised to at least MIN_CORNER before drawing; with
                // the example numbers 15.1 becomes 20.
                float radius = (maxWidth / (distance / scalePercent));
                L.e(TAG, ">>> radiusCorner: " + radius);
                // Follows the BORDER_1 steps with lastRect2, but the first pass and the too-wide
                // fallback round corners by MIN_CORNER rather than radius.
                if (lastRect2.isEmpty()) {
                    left = MIN_PADDING;
                    L.d(TAG, "LEFT: " + left);
                    RectF rect = getRectF(left);
                    canvas.drawRoundRect(rect,
                            MIN_CORNER,
                            MIN_CORNER,
                            mInnerPaint);
                    lastRect2 = rect;

                } else {
                    L.d(TAG, "LAST WIDTH: " + lastRect2.width());
                    L.d(TAG, "MAX WITH: " + maxWidth);
                    if (lastRect2.width() > maxWidth) {
                        break;
                    }

                    left = (maxWidth / (distance / scalePercent));
                    RectF rect = getRectF(left);
                    rectWidth = rect.width();
                    L.e(TAG, "NEW WIDTH: " + rectWidth);
                    if (rectWidth > maxWidth) {
                        L.e(TAG, "NEW WIDTH 000: " + rectWidth);
                        canvas.drawRoundRect(lastRect2,
                                MIN_CORNER,
                                MIN_CORNER,
                                mInnerPaint);
                        break;
                    }

                    L.d(TAG, "WIDTH = " + getWidth());
                    L.d(TAG, "MIN MAX [" + minWidth +"][" + maxWidth + "]");
                    L.d(TAG, "RECT WIDTH  = " + rect.width());
                    L.e(TAG, "LEFT FINAL: " + left);
                    if (left < MIN_PADDING) {
                        left = MIN_PADDING;
                        rect = getRectF(left);

                    }
                    if (radius < MIN_CORNER) {
                        radius = MIN_CORNER;
                    }
                    canvas.drawRoundRect(rect,
                            radius,
                            radius,
                            mInnerPaint);
                    lastRect2 = rect;
                }

                break;
        }


    }

    /**
     * Insets the view bounds by left on all four sides; left 10 on a 1000 x 600 view gives (10,
     * 10, 990, 590).
     */
    private RectF getRectF(float left) {
        float right = getWidth() - left;
        float bottom = getHeight() - left;
        return new RectF(left, left, right, bottom);
    }


    public void setBorder(int scale,
                          BorderType borderType) {
        this.type = borderType;
        this.scalePercent = scale;
        // Zero becomes 1 so distance / scalePercent never divides by zero; negative values pass
        // through unchanged.
        this.scalePercent = (this.scalePercent == 0) ? 1 : this.scalePercent;
        invalidate();
    }

    /**
     * Clears both stored rects so the next BORDER_1 or BORDER_4 pass starts at MIN_PADDING;
     * scalePercent and the fill color are kept.
     */
    public void reset() {
        lastRect.setEmpty();
        lastRect2.setEmpty();

        minWidth = 0f;
        maxWidth = 0f;
        distance = 0f;
        type = BorderType.BORDER_1;
        invalidate();
    }

    /**
     * Does not invalidate, so the new color shows at the next redraw.
     */
    public void setColor(int color) {
        this.bkgColor = color;
    }

    public int getColor() {
        return this.bkgColor;
    }

    /**
     * NONE and COLOR cut nothing; BORDER_1 to BORDER_4 cut a rectangle, two skewed quadrilaterals
     * and a rounded rectangle.
     */
    public enum BorderType {
        NONE,
        COLOR,
        BORDER_1,
        BORDER_2,
        BORDER_3,
        BORDER_4
    }
}
