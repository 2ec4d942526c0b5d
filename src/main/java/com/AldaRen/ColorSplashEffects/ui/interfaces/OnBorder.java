/*
 * Receives integer border settings as they change: size, spacing and corner value.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnBorder {
    void OnSizeChange(int size);

    void OnSpaceChange(int space);

    void OnCornerChange(int corner);
}
