/*
 * Hooks for an object used by the main activity: attach, and load its resources.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnBaseObjectMainActivity {
    void onAttach();

    void onLoadResource();
}
