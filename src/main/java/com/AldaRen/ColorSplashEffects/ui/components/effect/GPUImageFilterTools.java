/*
 * Describes the editor's effects and builds and tunes their GPUImage filters. initFilterType
 * returns a FilterList with each effect's name, type, starting slider percent and unlock rule.
 * createFilterForType turns a type into a new filter, and FilterAdjuster maps a 0..100 slider
 * percent onto that filter's own parameter. An effect's position in the addFilter calls is its
 * index in all four lists.
 */
package com.AldaRen.ColorSplashEffects.ui.components.effect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.AldaRen.ColorSplashEffects.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The effect list and its GPUImage filters. The free effects come first, then the seven locked
 * ones that LayoutEffects has popup art for.
 */
public class GPUImageFilterTools {

    /**
     * The third argument is the starting percent for FilterAdjuster. It is -1 exactly on the
     * effects whose filters canAdjust rejects: grayscale, the lookup, sketch and both toons. The
     * fourth argument is the unlock rule: NONE for the first four effects and RATE or ADS for the
     * rest.
     */
    public static FilterList initFilterType() {
        FilterList filters = new FilterList();
        filters.addFilter("Contrast", FilterType.CONTRAST, 50, LayoutEffects.UnLock.NONE);
        filters.addFilter("Sepia", FilterType.SEPIA, 50, LayoutEffects.UnLock.NONE);
        filters.addFilter("Grayscale", FilterType.GRAYSCALE, -1, LayoutEffects.UnLock.NONE);
        filters.addFilter("Vignette", FilterType.VIGNETTE, 50, LayoutEffects.UnLock.NONE);
        filters.addFilter("Amatorka", FilterType.LOOKUP_AMATORKA, -1, LayoutEffects.UnLock.RATE);
        filters.addFilter("Color Balance", FilterType.COLOR_BALANCE, 50, LayoutEffects.UnLock.ADS);
        filters.addFilter("Sharpen", FilterType.SHARPEN, 50, LayoutEffects.UnLock.RATE);
        filters.addFilter("Monochrome", FilterType.MONOCHROME, 100, LayoutEffects.UnLock.ADS);
        filters.addFilter("Sketch", FilterType.SKETCH, -1, LayoutEffects.UnLock.RATE);
        filters.addFilter("Toon", FilterType.TOON, -1, LayoutEffects.UnLock.ADS);
        filters.addFilter("Smooth Toon", FilterType.SMOOTH_TOON, -1, LayoutEffects.UnLock.ADS);
        return filters;
    }

    /**
     * Each call returns a new filter, so the caller can adjust it without touching other filters
     * of the same type.
     */
    public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
        switch (type) {
            case CONTRAST:
                // Contrast 1.0 leaves the image unchanged. It is also what FilterAdjuster gives
                // for the default 50: 0 + 2 × 50 / 100 = 1.0.
                return new GPUImageContrastFilter(1.0f);
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
                // The lookup filter needs its colour-table bitmap, which is decoded from resources
                // again on every call.
                amatorka.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return amatorka;
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            case SMOOTH_TOON:
                return new GPUImageSmoothToonFilter();
        }
        // Every FilterType constant has a case above, so this line is reached only if a constant
        // is added to the enum without one.
        throw new IllegalStateException("No filter of that type!");
    }

    public enum FilterType {
        CONTRAST, SEPIA, GRAYSCALE, VIGNETTE, LOOKUP_AMATORKA, COLOR_BALANCE, SHARPEN, MONOCHROME,
        SKETCH, TOON, SMOOTH_TOON
    }

    /**
     * Four lists of one length in one order: entry i of each belongs to effect i.
     */
    public static class FilterList {
        /**
         * The lists are public and can be changed directly; addFilter is what keeps the four in
         * step.
         */
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();
        public List<Integer> defaultAdjusters = new ArrayList<>();
        public List<LayoutEffects.UnLock> unlocks = new ArrayList<>();

        public void addFilter(String name, FilterType filter, int defaultAdjuster, LayoutEffects.UnLock unlock) {
            names.add(name);
            filters.add(filter);
            defaultAdjusters.add(defaultAdjuster);
            unlocks.add(unlock);
        }
    }

    /**
     * Maps a 0..100 percent to the filter's own setting. A filter with no setting cannot adjust.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * The six types accepted here are exactly the ones adjust handles; adjust does nothing for
         * any other filter.
         */
        public boolean canAdjust() {
            return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageSepiaFilter
                    || filter instanceof GPUImageVignetteFilter || filter instanceof GPUImageColorBalanceFilter
                    || filter instanceof GPUImageSharpenFilter || filter instanceof GPUImageMonochromeFilter;
        }

        /**
         * Example at 50: contrast 1.0, sepia intensity 1.0, vignette start 0.5, sharpness 0.0 and
         * monochrome intensity 0.5. Percent is not clamped, so values outside 0..100 go beyond
         * these ranges.
         */
        public void adjust(int percent) {
            // The colour-balance midtones use percent, percent / 2 and percent / 3 in integer
            // division, so 50 gives 0.5, 0.25 and 0.16, since 50 / 3 is 16.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageColorBalanceFilter) {
                ((GPUImageColorBalanceFilter) filter).setMidtones(new float[]{
                        range(percent, 0.0f, 1.0f), range(percent / 2, 0.0f, 1.0f), range(percent / 3, 0.0f, 1.0f)});
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
            }
        }

        /**
         * A linear map where 0 gives start and 100 gives end; for sharpen, 75 gives 8 × 0.75 − 4 =
         * 2.0.
         */
        private static float range(int percent, float start, float end) {
            return (end - start) * percent / 100.0f + start;
        }
    }
}
