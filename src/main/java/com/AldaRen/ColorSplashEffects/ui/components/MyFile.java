/*
 * Prepares the folders where photos are saved and writes bitmaps as PNG files; init is called
 * before saving, and it may rewrite the AppConst paths.
 */
package com.AldaRen.ColorSplashEffects.ui.components;

import android.app.Activity;
import android.graphics.Bitmap;

import com.AldaRen.ColorSplashEffects.AppConst;

import java.io.File;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.FileUtils;

public class MyFile {

    /**
     * Creates the save folder first. The share folder is created only if the save folder then
     * exists; otherwise both AppConst paths are reassigned to the path returned by
     * FileUtils.getAbsolutePathOnExternalStorage.
     */
    public static void init(Activity activity) {

        ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_PHOTO);

        File fileSaveSharedPhoto = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        if (fileSaveSharedPhoto.exists()) {

            ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_SHARE_PHOTO);

        } else {

            AppConst.PATH_FILE_SAVE_SHARE_PHOTO = AppConst.PATH_FILE_SAVE_PHOTO = FileUtils.getAbsolutePathOnExternalStorage(activity, "");
        }
    }

    /**
     * Passes the bitmap and target path to ExtraUtils.saveBitmapToPNG, which does the writing.
     */
    public static void saveFile(Bitmap bitmap, String uriSave) {
        ExtraUtils.saveBitmapToPNG(bitmap, uriSave);
    }
}
