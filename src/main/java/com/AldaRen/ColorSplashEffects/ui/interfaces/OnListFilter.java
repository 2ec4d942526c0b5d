/*
 * Reports which filter in a list was tapped, by position.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnListFilter {
    void OnItemFilterClick(int position);
}
