/*
 * Mutable settings for the collage editor, held in public static fields that any class can read or
 * change.
 */
package com.telvivo;

import com.telvivo.collageinterface.InsideListenerManagerCollage;
import com.AldaRen.ColorSplashEffects.ui.enums.TypePhotoEditor;

public class ConfigCollage {
   public static InsideListenerManagerCollage insideListenerManagerCollage;

   public static boolean isLock = true;

   /**
    * The editor mode stays PHOTO_COLLAGE until some code reassigns it.
    */
   public static TypePhotoEditor typePhotoEditor = TypePhotoEditor.PHOTO_COLLAGE;
}
