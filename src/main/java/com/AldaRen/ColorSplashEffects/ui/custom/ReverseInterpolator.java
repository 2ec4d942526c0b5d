/*
 * Mirrors another interpolator's output, linear by default, so an animation runs from end to
 * start.
 */
package com.AldaRen.ColorSplashEffects.ui.custom;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class ReverseInterpolator implements Interpolator{
    private Interpolator delegate;
    public ReverseInterpolator(Interpolator delegate) {
        this.delegate=delegate;
    }
    public ReverseInterpolator() {
        this.delegate=new LinearInterpolator();
    }
    @Override
    public float getInterpolation(float v) {
        // Example: a linear delegate at v = 0.25 gives 0.75.
        return (1.0f - delegate.getInterpolation(v));
    }
}
