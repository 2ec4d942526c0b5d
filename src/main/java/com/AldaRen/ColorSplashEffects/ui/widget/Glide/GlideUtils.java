/*
 * Builds a bare Glide bitmap target that loads at full size and ignores the result.
 */
package com.AldaRen.ColorSplashEffects.ui.widget.Glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

public class GlideUtils {

    public static SimpleTarget<Bitmap> generateSimpleTarget() {
        // SIZE_ORIGINAL in both dimensions asks Glide for the image's own size rather than a
        // view's size.
        return new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
            }

            // Empty body, so the loaded bitmap is discarded here.
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

            }
        };
    }

}
