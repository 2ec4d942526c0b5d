/*
 * Three plain constants, PHOTO_EDITOR, PHOTO_COLLAGE and PHOTO_FRAME, without fields.
 */
package com.AldaRen.ColorSplashEffects.ui.enums;

public enum TypePhotoEditor {
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME
}
