/*
 * Three plain constants, FILTER, FRAME and BACKGROUND, with no fields or methods.
 */
package com.AldaRen.ColorSplashEffects.ui.enums;

public enum Download {
    FILTER, FRAME, BACKGROUND
}
