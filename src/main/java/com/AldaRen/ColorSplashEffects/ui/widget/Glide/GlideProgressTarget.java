/*
 * Turns a progress-reporting Glide target into simpler abstract hooks for subclasses. Byte counts
 * become a whole percent for onProgress, delivery becomes onCompleted, and the loaded resource or
 * a failure reaches onBitmap or onFailed only after the parent class has handled it. Connecting
 * and downloaded events do nothing here.
 */
package com.AldaRen.ColorSplashEffects.ui.widget.Glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public abstract class GlideProgressTarget<T, Z> extends ProgressTarget<T, Z> {


    public GlideProgressTarget(T model, Target<Z> target) {
        super(model, target);
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onDownloading(long bytesRead, long expectedLength) {
        // Multiplying before dividing, in long arithmetic, keeps the fraction: 512 of 2048 bytes
        // gives 51200 / 2048 = 25.
        final int progress = (int) (100L * bytesRead / expectedLength);
        onProgress(progress);

    }

    public abstract void onProgress(int percent);

    @Override
    public void onDownloaded() {

    }

    public abstract void onCompleted();

    @Override
    public void onDelivered() {
        onCompleted();
    }

    public abstract void onBitmap(Z data, GlideAnimation<? super Z> animation);

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        super.onResourceReady(resource, animation);
        onBitmap(resource, animation);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        onFailed(e, errorDrawable);
    }

    public abstract void onFailed(Exception e, Drawable errorDrawable);
}
