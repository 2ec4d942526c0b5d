/*
 * Applies the GPUImage filter chosen by a filter type to a bitmap and returns the filtered result.
 */
package com.AldaRen.ColorSplashEffects.ui.components.effect;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageUtils {
    public static Bitmap applyFilterForBitmap(Context context, Bitmap bitmap, GPUImageFilterTools.FilterType filterType) {
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context, filterType);

        // A new GPUImage is built on each call, so no filter or image state carries over between
        // calls. The image and filter are both set before the filtered bitmap is read.
        final GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }
}
