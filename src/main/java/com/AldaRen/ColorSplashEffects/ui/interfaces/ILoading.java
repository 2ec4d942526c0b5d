/*
 * Hooks signalling when a loading indicator should be shown and closed.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface ILoading {
    void showLoadingCompleted();

    void closeLoadingCompleted();
}
