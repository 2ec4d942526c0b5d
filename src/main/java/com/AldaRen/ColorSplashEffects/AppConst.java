package com.AldaRen.ColorSplashEffects;

import android.os.Environment;

/**
 * Paths and store names shared by the screens. The two save paths are not final: MyFile.init
 * points them at the app's own external folder when the shared one can't be made.
 */
public class AppConst {
    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorSplashEffects/";
    public static String PATH_FILE_SAVE_PHOTO = ROOT + "MyPhotos/";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = ROOT + "Share/";
    public static final String TEMP_PHOTO = ROOT + "Temp/";
    public static final String ROOT_SAVE_FRAMES = ROOT + "Frames/";
    // folder, position
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "%s_frame%d.png";
    public static final String[] IMAGE_ACCEPT_EXTENSIONS = {".jpg", ".jpeg", ".png"};
    public static final String NAME_STORE = "AldaRen";
    public static final String NAME_STORE_CAT_FACE_MENU = "com.AldaRen.CatFace";
}
