/*
 * Defines eight string keys that share one prefix, plus a method that maps every key to the
 * integer 1 as its default value. Because each key is built from the prefix, changing the prefix
 * renames all of them at once.
 */
package com.AldaRen.ColorSplashEffects;

import java.util.HashMap;

public class FirebaseConstants {
    public static final String FBASE_ROOT = "COLOR_SPLASH_EFFECTS_";
    public static final String FBASE_PHOTO_FRAME = FBASE_ROOT+"REQUEST_LIST_PHOTO_FRAME";
    public static final String FBASE_LIST_BACKGROUND = FBASE_ROOT+"REQUEST_LIST_BACKGROUND";
    public static final String FBASE_MENU_LEFT = FBASE_ROOT+"REQUEST_LIST_APP_MENU_LEFT";
    public static final String FBASE_CHECK_UPDATE = FBASE_ROOT+"REQUEST_CHECK_UPDATE_APP";
    public static final String FBASE_MORE_APP_SUGGEST = FBASE_ROOT+"REQUEST_MORE_APP_SUGGEST";
    public static final String FBASE_MORE_APP_FULL = FBASE_ROOT+"REQUEST_MORE_APP_FULL";
    public static final String FBASE_LIST_STICKER = FBASE_ROOT+"REQUEST_LIST_STICKER";
    public static final String FBASE_NAVIGATE_AD = FBASE_ROOT+"REQUEST_NAVIGATE_AD";

    /**
     * Builds a new map on each call, so a caller can change it without affecting later calls. A
     * key added above gets no default unless it is also put here.
     */
    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> hashMaps = new HashMap<>();
        hashMaps.put(FBASE_PHOTO_FRAME, 1);
        hashMaps.put(FBASE_LIST_BACKGROUND, 1);
        hashMaps.put(FBASE_MENU_LEFT, 1);
        hashMaps.put(FBASE_CHECK_UPDATE, 1);
        hashMaps.put(FBASE_MORE_APP_SUGGEST, 1);
        hashMaps.put(FBASE_MORE_APP_FULL, 1);
        hashMaps.put(FBASE_LIST_STICKER, 1);
        hashMaps.put(FBASE_NAVIGATE_AD, 1);
        return hashMaps;
    }
}
