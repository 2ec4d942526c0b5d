/*
 * Shows a pinch-zoom hint overlay that appears only until the user first dismisses it. show()
 * checks a shared-preference flag: if the flag is set, it hides the overlay at once; otherwise it
 * makes the overlay visible and starts two looping image animations 300 ms later. Tapping anywhere
 * on the overlay calls hideAndCache(), which hides it and sets the flag, so later show() calls
 * skip the hint. hide() only hides the overlay and leaves the flag as it is.
 */
package com.AldaRen.ColorSplashEffects.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.AldaRen.ColorSplashEffects.R;

import mylibsutil.util.SharePrefUtils;

public class TutPinchZoomOverlay extends LinearLayout {
    private ImageView img1, img2;

    public TutPinchZoomOverlay(Context context) {
        super(context);
        init();
    }

    public TutPinchZoomOverlay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TutPinchZoomOverlay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TutPinchZoomOverlay(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, so the layout is inflated and both image references are set
     * before any show() call.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_tut_zoom, this);
        img1 = findViewById(R.id.image_pinch_one);
        img2 = findViewById(R.id.image_pinch_two);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndCache();
            }
        });
    }

    private void startAnim() {
        // The Handler is tied to the looper of the calling thread, so show() must be called on a
        // thread that has a looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startAnimation(img1, true);
                startAnimation(img2, false);
            }
        }, 300);
    }

    public void show() {
        if (SharePrefUtils.getBoolean("TUT_ZOOM_DONE", false)) {
            hideAndCache();
        } else {
            setVisibility(View.VISIBLE);
            startAnim();
        }
    }

    public void hideAndCache() {
        setVisibility(View.GONE);
        SharePrefUtils.putBoolean("TUT_ZOOM_DONE", true);
    }

    public void hide() {
        setVisibility(View.GONE);
    }


    private void startAnimation(View view, boolean add) {
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        Animation animation;
        if (add) {
            // The offsets use integer division. On a 1080 px wide screen, img1 moves 108 px right
            // and 135 px up, and the else branch mirrors this, so the two images move apart and
            // back together.
            animation = new TranslateAnimation(0f, widthScreen / 10, 0, -widthScreen / 8);
        } else {
            animation = new TranslateAnimation(0f, -widthScreen / 10, 0, widthScreen / 8);
        }
        // With REVERSE and INFINITE, each 500 ms leg plays forward and then backward without end.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

}
