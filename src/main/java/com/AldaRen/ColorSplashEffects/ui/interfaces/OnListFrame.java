package com.AldaRen.ColorSplashEffects.ui.interfaces;

/**
 * Frame tap carries the frame's path or URL and its position.
 */
public interface OnListFrame {
    void OnItemFrameClick(String framePath, int pos);

}
