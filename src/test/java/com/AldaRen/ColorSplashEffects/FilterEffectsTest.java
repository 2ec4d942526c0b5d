/*
 * Tests FilterEffectsActivity, the screen that previews GPUImage filters on a photo file. It
 * builds one LayoutEffects tile per entry of GPUImageFilterTools.initFilterType, keeps some tiles
 * locked behind a rate or ad unlock, and applies the chosen filter to a GPUImageView, with a
 * percentage slider for some filters. Each test writes a fresh JPEG, opens the screen through
 * open, which waits for the tiles, and reads state from tile views and, for filter values, by
 * reflection. Lock state is shared through the EFFECTS_LOCK preference as a Gson-serialised
 * ListLock, which lets one test preset every unlock and others check that an unlock survives
 * reopening or that a failed one stays cached.
 */
package com.AldaRen.ColorSplashEffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.AldaRen.ColorSplashEffects.ui.activity.FilterEffectsActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;
import com.AldaRen.ColorSplashEffects.ui.components.effect.GPUImageFilterTools;
import com.AldaRen.ColorSplashEffects.ui.components.effect.LayoutEffects;
import com.AldaRen.ColorSplashEffects.ui.components.effect.ListLock;
import com.AldaRen.ColorSplashEffects.ui.enums.TypePhotoEditor;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.*;
import mylibsutil.util.SharePrefUtils;

/** The effects screen, opened by the editor's effect tool on a photo path. */
@RunWith(RobolectricTestRunner.class)
public class FilterEffectsTest {
    /** The seven locked effects: those with popup art. */
    private static final List<Class<?>> LOCKED = Arrays.asList(GPUImageLookupFilter.class,
            GPUImageColorBalanceFilter.class, GPUImageSharpenFilter.class, GPUImageMonochromeFilter.class,
            GPUImageSketchFilter.class, GPUImageToonFilter.class, GPUImageSmoothToonFilter.class);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The catalogue the tiles are built from; its names and unlocks lists are indexed like the
     * tiles on screen.
     */
    private final GPUImageFilterTools.FilterList list = GPUImageFilterTools.initFilterType();

    @Before
    public void reportGles2() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so every test runs on a
        // device that reports OpenGL ES 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    @Test
    public void effectToolOpensScreenListingTilesWithLockState() throws Exception {
        // The two extras give the editor the photo path and the editing mode.
        Intent edit = new Intent(app, PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo())
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, edit).setup().get();
        ImageView main = editor.findViewById(R.id.photo_main);
        // The effect tool is tapped only after the editor shows the photo.
        assertTrue(TestSupport.idleUntil(() -> main.getDrawable() != null));
        editor.findViewById(R.id.toolEffect).performClick();
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        // The effects screen must be started for a result under RequestCode.SAVE_EFFECT.
        assertEquals(RequestCode.SAVE_EFFECT, next.requestCode);

        FilterEffectsActivity screen = open(next.intent);
        // The loading indicator is hidden once open has seen tiles.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.loadingListEffect).getVisibility());
        List<LayoutEffects> tiles = tiles(screen);
        assertEquals(list.names.size(), tiles.size());
        List<Class<?>> locked = new ArrayList<>();
        for (int i = 0; i < tiles.size(); i++) {
            LayoutEffects tile = tiles.get(i);
            assertEquals(list.names.get(i), tile.getTitle());
            if (lock(tile) == View.VISIBLE) locked.add(tile.getFilter().getClass());
        }
        // Mutual containsAll ignores repeats, so the size check is what rules out a class locked
        // twice: eight locked tiles with Toon listed twice would pass both containsAll calls and
        // fail here.
        assertTrue(locked.containsAll(LOCKED) && LOCKED.containsAll(locked) && locked.size() == 7);
    }

    @Test
    public void freeTileSelectsFilterWithItsSliderAndOriginalResets() throws Exception {
        FilterEffectsActivity screen = open(effectsIntent());
        View bar = screen.findViewById(R.id.layoutSeekBar);
        GPUImageView photo = screen.findViewById(R.id.gpu_image_photo);
        LayoutEffects contrast = tile(screen, GPUImageContrastFilter.class);
        LayoutEffects gray = tile(screen, GPUImageGrayscaleFilter.class);

        // Contrast has a slider, so selecting it shows the bar at 50 % and puts that tile's filter
        // object on the photo view; grayscale has no slider, so the bar hides again.
        click(contrast);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.seekBarAdjusterEffect)).getProgress());
        assertEquals("50%", ((TextView) screen.findViewById(R.id.txtPercentageAdjuster)).getText().toString());
        assertEquals(contrast.getFilter(), photo.getFilter());
        click(gray);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(gray.getFilter(), photo.getFilter());
        // Only the most recently tapped tile shows its selection mark.
        assertEquals(View.INVISIBLE, selected(contrast));
        assertEquals(View.VISIBLE, selected(gray));
        click(contrast);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The original button puts back a plain GPUImageFilter, hides the slider and clears every
        // selection mark.
        screen.findViewById(R.id.relative_original).performClick();
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(GPUImageFilter.class, photo.getFilter().getClass());
        for (LayoutEffects tile : tiles(screen)) assertEquals(View.INVISIBLE, selected(tile));
    }

    /** With every effect unlocked in the cache, the slider maps 25 % into each filter's range. */
    @Test
    public void cachedUnlocksAreReadAndSliderMapsPercentIntoEachRange() throws Exception {
        // Caches one NONE unlock per catalogue name before the screen opens, so every tile, the
        // seven LOCKED ones included, can be selected.
        SharePrefUtils.putString("EFFECTS_LOCK", new Gson().toJson(new ListLock(
                new ArrayList<>(Collections.nCopies(list.names.size(), LayoutEffects.UnLock.NONE)), list.names)));
        Map<Class<?>, Object[]> expected = new HashMap<>();
        // Maps filter class to the field set by a 25 % slider and its expected value; filters
        // without an entry must not show the slider.
        expected.put(GPUImageContrastFilter.class, new Object[]{"mContrast", 0.5f});
        expected.put(GPUImageSepiaFilter.class, new Object[]{"mIntensity", 0.5f});
        expected.put(GPUImageVignetteFilter.class, new Object[]{"mVignetteStart", 0.25f});
        // Colour balance keeps its midtones as three floats, compared element by element.
        expected.put(GPUImageColorBalanceFilter.class, new Object[]{"midtones", new float[]{0.25f, 0.12f, 0.08f}});
        expected.put(GPUImageSharpenFilter.class, new Object[]{"mSharpness", -2f});
        expected.put(GPUImageMonochromeFilter.class, new Object[]{"mIntensity", 0.25f});
        FilterEffectsActivity screen = open(effectsIntent());
        SeekBar seek = screen.findViewById(R.id.seekBarAdjusterEffect);
        // Every tile is visited, and a slider visibility that disagrees with the map fails with
        // the filter's class name as the message.
        for (LayoutEffects tile : tiles(screen)) {
            assertEquals(View.INVISIBLE, lock(tile));
            click(tile);
            GPUImageFilter filter = tile.getFilter();
            Object[] want = expected.get(filter.getClass());
            assertEquals(filter.getClass().getSimpleName(), want != null ? View.VISIBLE : View.INVISIBLE,
                    screen.findViewById(R.id.layoutSeekBar).getVisibility());
            // For filters without an entry, only the hidden slider is checked.
            if (want == null) continue;
            // Moving the slider to 25 pushes the mapped value into the selected filter, read back
            // by reflection from the named field.
            seek.setProgress(25);
            Object got = field(filter, (String) want[0]);
            if (got instanceof float[]) assertArrayEquals((float[]) want[1], (float[]) got, 1e-6f);
            else assertEquals(filter.getClass().getSimpleName(), (Float) want[1], (Float) got, 1e-6f);
        }
    }

    @Test
    public void rateUnlocksAfterStorePageAndOutlivesRestart() throws Exception {
        // The first RATE tile in catalogue order; if there is none, indexOf gives -1 and get
        // throws.
        int index = list.unlocks.indexOf(LayoutEffects.UnLock.RATE);
        FilterEffectsActivity screen = open(effectsIntent());
        LayoutEffects tile = tiles(screen).get(index);
        Dialog popup = clickUnlock(tile, R.string.text_unlock_by_rate_app);
        // Unlocking by rate opens the store page for this package, closes the popup and clears the
        // lock at once.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(popup.isShowing());
        assertEquals(View.INVISIBLE, lock(tile));
        assertEquals(View.INVISIBLE, selected(tile));
        // The selection mark appears only after one second of looper time.
        TestSupport.idleFor(1000);
        assertEquals(View.VISIBLE, selected(tile));

        // A fresh screen reads the cached locks, so the rated tile stays unlocked and six of the
        // seven LOCKED tiles remain locked.
        List<LayoutEffects> again = tiles(open(effectsIntent()));
        assertEquals(View.INVISIBLE, lock(again.get(index)));
        int locked = 0;
        for (LayoutEffects t : again) if (lock(t) == View.VISIBLE) locked++;
        assertEquals(6, locked);
    }

    @Test
    public void adUnlockSaysVideoBusyOrOfflineAndStaysLocked() throws Exception {
        // The first ADS tile in catalogue order, indexed the same way as in the rate test.
        int index = list.unlocks.indexOf(LayoutEffects.UnLock.ADS);
        FilterEffectsActivity screen = open(effectsIntent());
        LayoutEffects tile = tiles(screen).get(index);
        clickUnlock(tile, R.string.text_unlock_by_show_ads);
        // The unlock button brings up a loading dialog; after 5 s of looper time it has closed and
        // the busy-system toast has been shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestSupport.idleFor(5000);
        assertFalse(loading.isShowing());
        assertEquals(app.getString(R.string.text_video_system_busy), ShadowToast.getTextOfLatestToast());

        // With no active network, a second attempt ends with the not-connected toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickUnlock(tile, R.string.text_unlock_by_show_ads);
        assertEquals(app.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lock(tile));
        assertEquals(View.INVISIBLE, selected(tile));
        // The cache still records ADS for this tile, so neither failed attempt unlocked it.
        ListLock cached = new Gson().fromJson(SharePrefUtils.getString("EFFECTS_LOCK", ""), ListLock.class);
        assertEquals(LayoutEffects.UnLock.ADS, cached.getLocks().get(index));
    }

    /**
     * Writes a 64×48 solid-colour JPEG to the app's external files dir, overwriting the same
     * photo.jpg on every call.
     */
    private String photo() throws Exception {
        File file = new File(app.getExternalFilesDir(null), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private Intent effectsIntent() throws Exception {
        return new Intent(app, FilterEffectsActivity.class)
                .putExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH, photo());
    }

    /**
     * Builds the screen and polls until listEffect holds at least one tile, which every caller
     * needs before it reads, selects or unlocks tiles.
     */
    private static FilterEffectsActivity open(Intent intent) throws InterruptedException {
        FilterEffectsActivity screen = Robolectric.buildActivity(FilterEffectsActivity.class, intent).setup().get();
        LinearLayout listView = screen.findViewById(R.id.listEffect);
        assertTrue(TestSupport.idleUntil(() -> listView.getChildCount() > 0));
        return screen;
    }

    /**
     * Casts each child of listEffect to LayoutEffects, so a child of any other type throws
     * ClassCastException.
     */
    private static List<LayoutEffects> tiles(FilterEffectsActivity screen) {
        LinearLayout listView = screen.findViewById(R.id.listEffect);
        List<LayoutEffects> tiles = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) tiles.add((LayoutEffects) listView.getChildAt(i));
        return tiles;
    }

    private static LayoutEffects tile(FilterEffectsActivity screen, Class<?> filter) {
        // Matches the exact filter class, not subclasses, and returns the first matching tile.
        for (LayoutEffects tile : tiles(screen)) if (tile.getFilter().getClass() == filter) return tile;
        throw new AssertionError("no tile for " + filter);
    }

    /**
     * Clicks the tile's inner root view, then idles so the click's effects are applied before the
     * caller checks them.
     */
    private static void click(LayoutEffects tile) {
        tile.findViewById(R.id.relative_root_item_effects).performClick();
        TestSupport.idle();
    }

    /** Taps a locked tile, checks its popup and taps the popup's unlock button. */
    private Dialog clickUnlock(LayoutEffects tile, int desc) {
        click(tile);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup title is text_title_unlock formatted with the tile's title, and the
        // description must be the string for the expected unlock kind.
        assertEquals(app.getString(R.string.text_title_unlock, tile.getTitle()),
                ((TextView) popup.findViewById(R.id.text_effect_title)).getText().toString());
        assertEquals(app.getString(desc), ((TextView) popup.findViewById(R.id.text_effect_desc)).getText().toString());
        popup.findViewById(R.id.button_unlock).performClick();
        TestSupport.idle();
        return popup;
    }

    private static int lock(LayoutEffects tile) {
        return tile.findViewById(R.id.image_lock_effect).getVisibility();
    }

    private static int selected(LayoutEffects tile) {
        return tile.findViewById(R.id.viewEffectSelected).getVisibility();
    }

    private static Object field(Object target, String name) throws Exception {
        // Walks up the class chain because the field may be declared in a superclass; the first
        // class declaring the name wins, and running past the top without finding it throws
        // NoSuchFieldException.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
