package com.AldaRen.ColorSplashEffects.ui.interfaces;

/**
 * Frame tap carries both a category string and a position.
 */
public interface OnListFrame {
    void OnItemFrameClick(String cate, int pos);

}
