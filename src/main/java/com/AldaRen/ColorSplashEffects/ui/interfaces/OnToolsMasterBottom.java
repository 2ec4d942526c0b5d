/*
 * Receives taps from the main bottom toolbar, one no-argument method per editing tool such as
 * color, blur, filter, frame, crop and share.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnToolsMasterBottom {
    void OnColorClick();

    void OnBlurClick();

    void OnShareClick();

    void OnAddPhotoClick();

    void OnTextClick();

    void OnStickerClick();

    void OnEffectClick();

    void OnFilterClick();

    void OnFrameClick();

    void OnLayoutClick();

    void OnBorderClick();

    void OnCropClick();
}
