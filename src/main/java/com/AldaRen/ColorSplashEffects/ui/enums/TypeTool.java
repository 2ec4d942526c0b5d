/*
 * Two plain constants, FOR_PHOTO_EDITOR and FOR_PHOTO_COLLAGE, with no fields or methods.
 */
package com.AldaRen.ColorSplashEffects.ui.enums;

public enum TypeTool {
    FOR_PHOTO_EDITOR, FOR_PHOTO_COLLAGE
}
