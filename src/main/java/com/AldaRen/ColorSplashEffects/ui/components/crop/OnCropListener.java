/*
 * Callback that receives the resulting bitmap when a crop finishes.
 */
package com.AldaRen.ColorSplashEffects.ui.components.crop;

import android.graphics.Bitmap;

public interface OnCropListener {

    public void OnCropComplete(Bitmap bitmap);

}
