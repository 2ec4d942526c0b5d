/*
 * An image view that starts with no bitmap and records its laid-out width and height into public
 * fields during a global layout pass. Until that pass both fields read 0. The setters or direct
 * field writes can overwrite them at any time.
 */
package com.AldaRen.ColorSplashEffects.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class FrameView extends AppCompatImageView {

    public int widthFrameView;
    public int heightFrameView;

    public FrameView(Context context) {
        super(context);
        init();
    }

    public FrameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clears any image so the view begins empty.
        setImageBitmap(null);

        // getWidth and getHeight are still 0 in the constructor, so the size is read inside the
        // layout callback instead.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                widthFrameView = getWidth();
                heightFrameView = getHeight();
                L.e("PhotoEditorActivity2", "widthFrameView = " + widthFrameView);
                L.e("PhotoEditorActivity2", "heightFrameView = " + heightFrameView);
                // Hands the view and this listener to ExtraUtils.removeGlobalOnLayoutListener
                // right after the size is stored.
                ExtraUtils.removeGlobalOnLayoutListener(FrameView.this, this);
            }
        });
    }

    public int getWidthFrameView() {
        return widthFrameView;
    }

    public void setWidthFrameView(int widthFrameView) {
        this.widthFrameView = widthFrameView;
    }

    public int getHeightFrameView() {
        return heightFrameView;
    }

    public void setHeightFrameView(int heightFrameView) {
        this.heightFrameView = heightFrameView;
    }
}
