package com.telvivo;

import com.telvivo.collageinterface.InsideListenerManagerCollage;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;

/**
 * Process-wide mutable settings shared through static fields.
 */
public class ConfigCollage {
   /**
    * Stays null until some code assigns a listener.
    */
   public static InsideListenerManagerCollage insideListenerManagerCollage;

   /**
    * Lock starts enabled and the editor starts in collage mode.
    */
   public static boolean isLock = true;

   public static TYPE_PHOTO_EDITOR typePhotoEditor = TYPE_PHOTO_EDITOR.PHOTO_COLLAGE;
}
