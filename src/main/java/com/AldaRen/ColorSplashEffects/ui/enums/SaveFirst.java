/*
 * Two plain constants, BLUR and EFFECT, with no fields or methods.
 */
package com.AldaRen.ColorSplashEffects.ui.enums;

public enum SaveFirst {
    BLUR, EFFECT
}
