/*
 * Single callback asking the listener to hide its center view.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnManagerViewCenter {
    void onHideViewCenter();
}
