/*
 * Callback interface that hands a finished Bitmap back to its caller.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
    void onCompleted(Bitmap bitmap);

}
