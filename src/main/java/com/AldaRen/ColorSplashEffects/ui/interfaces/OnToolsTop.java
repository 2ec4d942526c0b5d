/*
 * Top toolbar callbacks for the back and save buttons.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnToolsTop {
    void OnBackClick();

    void OnSaveClick();
}
