/*
 * Wraps a Glide Target so a subclass can react to load stages while the wrapped target still does
 * the real work. Each Target method is passed straight to the inner target. onLoadStarted and
 * onResourceReady then also call a subclass hook, after the inner target has been updated.
 */
package com.AldaRen.ColorSplashEffects.ui.widget.Glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * Hands every call on to the wrapped target and adds progress hooks: onConnecting when the load
 * starts, onDelivered once the resource has been handed on. No byte-level progress source feeds
 * onDownloading or onDownloaded.
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {
    /**
     * Available to subclasses; this class only stores it.
     */
    protected final T model;
    private final Target<Z> target;

    public ProgressTarget(T model, Target<Z> target) {
        this.model = model;
        this.target = target;
    }

    public abstract void onConnecting();

    public abstract void onDownloading(long bytesRead, long expectedLength);

    public abstract void onDownloaded();

    public abstract void onDelivered();

    @Override
    public void onLoadStarted(Drawable placeholder) {
        target.onLoadStarted(placeholder);
        // Runs after the placeholder is set, so the subclass sees the target already in its
        // loading state.
        onConnecting();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // No hook runs on failure; a subclass learns of a failure only through the inner target.
        target.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        target.onResourceReady(resource, animation);
        // Runs after the inner target has received the resource, so the hook can treat the image
        // as shown.
        onDelivered();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
