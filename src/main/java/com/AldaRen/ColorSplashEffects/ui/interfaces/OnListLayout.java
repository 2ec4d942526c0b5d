/*
 * Reports which layout in a list was tapped, by position.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnListLayout {
    void OnItemLayoutClick(int position);
}
