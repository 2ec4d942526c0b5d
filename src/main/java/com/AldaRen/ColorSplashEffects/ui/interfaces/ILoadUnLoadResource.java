/*
 * Pair of hooks for acquiring and later releasing a component's resources.
 */
package com.AldaRen.ColorSplashEffects.ui.interfaces;

public interface ILoadUnLoadResource {
    void loadResource();

    void unLoadResource();
}
