/*
 * Listener for unlocking a LayoutEffects item and for closing an ad.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

import com.AldaRen.ColorSplashEffects.ui.components.effect.LayoutEffects;

public interface OnClickUnlockEffect {
    void onUnlockClick(LayoutEffects layoutEffects);

    void onCloseAds();
}
