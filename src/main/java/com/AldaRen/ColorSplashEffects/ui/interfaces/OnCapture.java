/*
 * Result callback for a capture, giving a URL string on success or a bare failure.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnCapture {
    void onSuccess(String url);

    void onFail();
}
