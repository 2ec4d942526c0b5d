/*
 * Five ordered constants, LEVEL_1 through LEVEL_5, which carry no values themselves.
 */
package com.AldaRen.ColorSplashEffects.ui.enums;

public enum BlurLevel {
    LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5
}
