/*
 * Reports a tapped frame item by its position.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnFrame {
    void onItemFrameClick(int pos);
}
