/*
 * Tints the stars of a RatingBar with the star_fill color. Each of the four constructors runs this
 * after super, so every instance starts with the same star color however it was created.
 */
package com.AldaRen.ColorSplashEffects.ui.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.AldaRen.ColorSplashEffects.R;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class CustomRatingBar extends RatingBar {
    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeColor();
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        changeColor();
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeColor();
    }

    public CustomRatingBar(Context context) {
        super(context);
        changeColor();
    }

    /**
     * Does nothing when the bar has no progress drawable; otherwise picks one of two tint paths by
     * what ExtraUtils.getCurrentSdkVersion() reports.
     */
    private void changeColor() {
        Drawable stars = getProgressDrawable();
        if (stars != null) {
            if (ExtraUtils.getCurrentSdkVersion() < 21) {
                try {
                    // mutate() gives this bar its own drawable state, so the filter does not
                    // spread to other views loading the same drawable.
                    Drawable wrappedDrawable = stars.mutate();
                    if (wrappedDrawable != null) {
                        // SRC_IN keeps the stars' alpha shape and replaces their colors with
                        // star_fill.
                        wrappedDrawable.setColorFilter(ExtraUtils.getColor(getContext(), R.color.star_fill), PorterDuff.Mode.SRC_IN);
                    }
                } catch (NullPointerException e) {
                    L.e("CustomRatingBar", "CustomRatingBar : changeColor NullPointerException");
                }
            } else {
                // Tints through DrawableCompat, then hands the same drawable back to the bar.
                DrawableCompat.setTint(stars, ExtraUtils.getColor(getContext(), R.color.star_fill));
                setProgressDrawable(stars);
            }
        }
    }
}
