/*
 * Binds the crop image view from the fragment's layout into the fragment's field, and clears that
 * field on unbind. Unbind works once: it nulls the target reference, so a second call throws.
 */
package com.AldaRen.ColorSplashEffects.ui.components.crop;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;
import com.libs.crop.CropImageView;

public final class CropFragment_ViewBinding implements Unbinder {
    private CropFragment target;

    @UiThread
    public CropFragment_ViewBinding(CropFragment target, View source) {
        this.target = target;

        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
    }

    @Override
    public void unbind() {
        CropFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCropImageView = null;
    }
}
