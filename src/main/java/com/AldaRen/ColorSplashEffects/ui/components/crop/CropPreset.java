/*
 * Six named crop presets; no behaviour is attached to them here.
 */
package com.AldaRen.ColorSplashEffects.ui.components.crop;

public enum CropPreset {

    RECT,

    CIRCULAR,

    CUSTOMIZED_OVERLAY,

    MIN_MAX_OVERRIDE,

    SCALE_CENTER_INSIDE,

    CUSTOM
}
