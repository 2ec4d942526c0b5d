/*
 * Reports undo state changes: an item was added, or no items exist.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface IUndo {
    void addItem();

    void noItem();
}
