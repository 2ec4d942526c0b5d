/*
 * Sticker toolbar callbacks for hiding, showing, applying and cancelling sticker edits.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface OnToolsSticker {
    void OnHideToolsSticker();

    void OnShowToolsSticker();

    void OnApplyToolsSticker();

    void OnCancelToolsSticker();
}
