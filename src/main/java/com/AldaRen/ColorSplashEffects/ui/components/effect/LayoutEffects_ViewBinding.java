/*
 * Binds the five views of a LayoutEffects tile into its fields by id, and nulls them on unbind.
 * Each lookup is required, so a missing view fails at bind time.
 */
package com.AldaRen.ColorSplashEffects.ui.components.effect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;

public class LayoutEffects_ViewBinding implements Unbinder {
    private LayoutEffects target;

    @UiThread
    public LayoutEffects_ViewBinding(LayoutEffects target) {
        // The tile itself is the root searched for views.
        this(target, target);
    }

    @UiThread
    public LayoutEffects_ViewBinding(LayoutEffects target, View source) {
        this.target = target;

        target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root_item_effects, "field 'relativeRoot'", RelativeLayout.class);
        target.gpuImage = Utils.findRequiredViewAsType(source, R.id.gpu_image_filter, "field 'gpuImage'", ImageView.class);
        target.textTitleFilter = Utils.findRequiredViewAsType(source, R.id.text_item_effects, "field 'textTitleFilter'", TextView.class);
        target.imageLock = Utils.findRequiredViewAsType(source, R.id.image_lock_effect, "field 'imageLock'", ImageView.class);
        // Bound as a plain View, so no type check is made.
        target.viewSelected = Utils.findRequiredView(source, R.id.viewEffectSelected, "field 'viewSelected'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled first, so a second unbind throws instead of clearing the fields
        // twice.
        LayoutEffects target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeRoot = null;
        target.gpuImage = null;
        target.textTitleFilter = null;
        target.imageLock = null;
        target.viewSelected = null;
    }
}
