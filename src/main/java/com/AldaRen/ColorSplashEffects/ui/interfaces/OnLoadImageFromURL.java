/*
 * Tracks a URL image download: start, percent progress, then a Bitmap on completion, or failure.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
    void onStart(String url);

    void onDownloadProgress(int percent);

    void onCompleted(Bitmap bitmap);

    void onFail();
}
