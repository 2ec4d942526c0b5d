/*
 * Callback that delivers a loaded Typeface to whoever requested it.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

import android.graphics.Typeface;

public interface IFont {
    void OnFont(Typeface typeface);

}
