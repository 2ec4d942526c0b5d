/*
 * Receives photo tool actions; rotate, zoom and spin pass an int value, while flips and photo
 * change pass nothing.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnLayoutTools {
    void OnShowHideLayoutToolsBottom(int heightWith);

    void OnRotateL(int value);

    void OnRotateR(int value);

    void OnZoomIn(int value);

    void OnZoomOut(int value);

    void OnRotate360(int value);

    void OnFlipH();

    void OnFlipV();

    void OnChangePhoto();
}
