/*
 * Three plain constants: NONE plus two cases named after click events.
 */
package com.AldaRen.ColorSplashEffects.ui.enums;

public enum Redirect {
    NONE, FRAME_CATEGORY_CLICK, PHOTO_FRAME_ITEM_CLICK
}
