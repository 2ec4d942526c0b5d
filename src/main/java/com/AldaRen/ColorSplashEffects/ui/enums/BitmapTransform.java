/*
 * Three plain constants, ROTATE, FLIP_V and FLIP_H, with no fields or methods.
 */
package com.AldaRen.ColorSplashEffects.ui.enums;

public enum BitmapTransform {
    ROTATE, FLIP_V, FLIP_H
}
