// Stand-in for com.xiaopo.flying.photo.ZoomLayout (photo view library, not served): a FrameLayout
// whose content the user pinches to zoom, from 1x to 4x about the layout's centre.
package com.xiaopo.flying.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Each pinch multiplies into one scale, clamped from 1 to 4, which dispatchDraw applies only to
 * the children's drawing, so touches reach them at unscaled positions.
 */
public class ZoomLayout extends FrameLayout {
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
