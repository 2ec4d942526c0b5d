/*
 * Robolectric tests exercise UI pieces directly, mostly inside a bare AppCompatActivity from
 * host(). Covered are the confirm and info dialogs, the rate dialog, the frame-category list fed
 * from the cached category JSON, two custom views drawn into bitmaps, the reverse interpolator, a
 * Glide progress target, the GPU filter utility and the save-folder setup. Native graphics mode
 * makes drawing and PNG encoding real, which the pixel checks depend on. AppConst's save paths are
 * static and shared with other test classes, so the folder test restores them in a finally block.
 */
package com.AldaRen.ColorSplashEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.AldaRen.ColorSplashEffects.ui.activity.PhotoFrameActivity;
import com.AldaRen.ColorSplashEffects.ui.components.MyFile;
import com.AldaRen.ColorSplashEffects.ui.components.effect.GPUImageFilterTools;
import com.AldaRen.ColorSplashEffects.ui.components.effect.GPUImageUtils;
import com.AldaRen.ColorSplashEffects.ui.custom.CustomRatingBar;
import com.AldaRen.ColorSplashEffects.ui.custom.ParallelogramView;
import com.AldaRen.ColorSplashEffects.ui.custom.ReverseInterpolator;
import com.AldaRen.ColorSplashEffects.ui.dialog.CommonDialog;
import com.AldaRen.ColorSplashEffects.ui.dialog.DialogRateApp;
import com.AldaRen.ColorSplashEffects.ui.fragment.FrameCategoryFragment;
import com.AldaRen.ColorSplashEffects.ui.widget.Glide.GlideProgressTarget;
import com.AldaRen.ColorSplashEffects.ui.widget.Glide.GlideUtils;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mylibsutil.util.SharePrefUtils;

/** The parts with no caller, driven directly in a plain host activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {

    /**
     * A bare AppCompatActivity taken through setup, giving a themed window context for dialogs and
     * views without starting any of the app's own screens.
     */
    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void commonDialogButtonsCallTheirListenersAndClose() {
        AppCompatActivity activity = host();
        List<String> calls = new ArrayList<>();
        // Both listeners record which button fired. The negative press must leave exactly "no"
        // plus BUTTON_NEGATIVE, proving the positive listener did not run.
        CommonDialog.showDialogConfirm(activity, R.string.message_not_connect_network, "Save", "Discard",
                (d, which) -> calls.add("yes" + which), (d, which) -> calls.add("no" + which));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_not_connect_network),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Discard", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(Collections.singletonList("no" + AlertDialog.BUTTON_NEGATIVE), calls);
        // The dialog closes once its listener has run.
        assertFalse(dialog.isShowing());

        // The literal message must appear unchanged. The negative listener is null here, and only
        // the positive button is pressed.
        CommonDialog.showDialogConfirm((Context) activity, "Keep it?", "Save", "Discard",
                (d, which) -> calls.add("yes" + which), null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Keep it?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Index 1 holds the positive call, recorded after the earlier negative one.
        assertEquals("yes" + AlertDialog.BUTTON_POSITIVE, calls.get(1));
        assertFalse(dialog.isShowing());

        // No listener: the Yes button only closes the dialog.
        CommonDialog.netWorkNotConnect(activity);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.text_button_yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        // Still two entries: the listener-less dialog recorded nothing.
        assertEquals(2, calls.size());

        // The info dialog hides its negative button and runs the given listener on positive,
        // recorded as the third entry.
        CommonDialog.showInfoDialog(activity, R.string.message_not_connect_network, "OK", (d, which) -> calls.add("info"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("info", calls.get(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateDialogSizesStarsAndItsButtons() {
        AppCompatActivity activity = host();
        List<View> rated = new ArrayList<>();
        DialogRateApp dialog = new DialogRateApp(activity, rated::add);
        dialog.show();
        TestSupport.idle();
        // Ninety percent of the screen width, truncated. The star image keeps a 902 by 376 ratio:
        // a 320 px screen gives 288 wide and 288*376/902 = 120 high, using integer division.
        int maxWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9);
        ImageView stars = dialog.findViewById(R.id.image_rate_stars);
        assertEquals(maxWidth, stars.getLayoutParams().width);
        assertEquals(maxWidth * 376 / 902, stars.getLayoutParams().height);
        // The dialog window itself is set to the same width as the stars.
        assertEquals(maxWidth, dialog.getWindow().getAttributes().width);

        // "Not now" closes the dialog without calling the rating listener and without starting
        // anything.
        dialog.findViewById(R.id.text_button_not_now).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(rated.isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);

        dialog.show();
        TestSupport.idle();
        View rate = dialog.findViewById(R.id.text_button_rate);
        // "Rate" closes the dialog, opens the market page for this package and passes the clicked
        // view to the listener.
        rate.performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals(Collections.singletonList(rate), rated);
    }

    @Test
    public void frameCategoriesFromTheServerAreListedAndAClickSelectsOne() throws Exception {
        // Once PhotoFrameActivity is running, the test waits until the category JSON sits under
        // CACHE_FRAMES in shared preferences, then parses it with the same Data model.
        TestSupport.startServer();
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> !SharePrefUtils.getString("CACHE_FRAMES", "").isEmpty()));
        List<PhotoFrames> categories = new Gson().fromJson(SharePrefUtils.getString("CACHE_FRAMES", ""), Data.class).getListPhotoFrames();

        // The activity serves both as the context and as the third argument. The click below must
        // reach it, since getDataFromActivity then returns the chosen category.
        FrameCategoryFragment fragment = FrameCategoryFragment.newInstance(activity, categories, activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list_frame_category);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.layout_ads_category_empty).getVisibility());
        // Categories are listed in the order of the cached data, each row's text being the
        // category name.
        String[] expected = {"Classic", "Love", "Summer"};
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // Clicking row 1 hands the "Love" category to the activity.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Love", ((PhotoFrames) activity.getDataFromActivity()).getName());

        // No categories: the list hides and the ad area shows instead.
        fragment = FrameCategoryFragment.newInstance(activity, new ArrayList<>(), activity);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        // Lets the replaced fragment settle before its visibilities are read.
        TestSupport.idle();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.list_frame_category).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_ads_category_empty).getVisibility());
    }

    @Test
    public void parallelogramViewClearsItsShapeOutOfTheFill() {
        AppCompatActivity activity = host();
        // A 200 by 100 view with a red fill and a border width of 10. Pixels are sampled in the
        // border band, at the centre and near the corners.
        ParallelogramView view = new ParallelogramView(activity);
        view.setColor(Color.RED);
        view.setBorder(10, ParallelogramView.BorderType.BORDER_1);
        Bitmap bitmap = draw(view, 200, 100);
        // In BORDER_1, (7,85) lies in the red band left of x = 10, while the centre and (12,12)
        // just inside the inset are cleared to transparent.
        assertEquals(Color.RED, bitmap.getPixel(7, 85));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(12, 12));

        // BORDER_2 skews the cut: the top-left corner of the inset box stays filled.
        view.setBorder(10, ParallelogramView.BorderType.BORDER_2);
        bitmap = draw(view, 200, 100);
        // The same left-band pixel is cleared under BORDER_2, while (100,3) at the top stays red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(7, 85));
        assertEquals(Color.RED, bitmap.getPixel(100, 3));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 50));
    }

    @Test
    public void ratingBarStarsAreTintedStarFill() {
        AppCompatActivity activity = host();
        CustomRatingBar bar = new CustomRatingBar(activity);
        bar.setNumStars(5);
        bar.setRating(2.5f);
        // Measuring with 0 for both specs means UNSPECIFIED, so the bar takes its natural size for
        // five stars.
        bar.measure(0, 0);
        Bitmap bitmap = draw(bar, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        int fill = activity.getResources().getColor(R.color.star_fill);
        // One star's width. For a 200 px bar this is 40, so the samples are (20,20) in the first,
        // filled star and (180,20) in the fifth, empty star.
        int star = bar.getMeasuredWidth() / 5;
        assertEquals(fill, bitmap.getPixel(star / 2, star / 2));
        // The whole star drawable takes the colour, the empty fifth star too.
        assertEquals(fill, bitmap.getPixel(star * 9 / 2, star / 2));
    }

    @Test
    public void reverseInterpolatorMirrorsItsDelegate() {
        // Without a delegate the result is 1 - t: 0.25 gives 0.75. With v*v it is 1 - f(t): 0
        // gives 1, and 0.5 gives 1 - 0.25 = 0.75.
        assertEquals(0.75f, new ReverseInterpolator().getInterpolation(0.25f), 1e-6f);
        assertEquals(1f, new ReverseInterpolator(v -> v * v).getInterpolation(0f), 1e-6f);
        assertEquals(0.75f, new ReverseInterpolator(v -> v * v).getInterpolation(0.5f), 1e-6f);
    }

    @Test
    public void glideProgressTargetHooksOnALocalLoad() throws Exception {
        AppCompatActivity activity = host();
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 300 by 200 PNG in the cache folder gives Glide a local file whose size can be
            // checked in the bitmap hook.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> hooks = new ArrayList<>();
        Glide.with(activity).load(photo).asBitmap().into(new Recorder(photo, hooks));
        // Waits for three hooks, since the bitmap arrives after the load completes.
        assertTrue(TestSupport.idleUntil(() -> hooks.size() >= 3));
        // Full size: GlideUtils' target asks for Target.SIZE_ORIGINAL.
        assertEquals("[connecting, completed, bitmap 300x200]", hooks.toString());

        hooks.clear();
        File missing = new File(activity.getCacheDir(), "missing.png");
        // A file that does not exist: after connecting, only the failure hook fires, and no bitmap
        // is delivered.
        Glide.with(activity).load(missing).asBitmap().into(new Recorder(missing, hooks));
        assertTrue(TestSupport.idleUntil(() -> hooks.size() >= 2));
        assertEquals("[connecting, failed]", hooks.toString());

        // Called by hand: 512 of 2048 bytes is 512*100/2048 = 25, appended after the two hooks
        // from the failed load.
        new Recorder(photo, hooks).onDownloading(512, 2048);
        assertEquals("25%", hooks.get(2));
    }

    @Test
    public void gpuImageUtilsFiltersUpToTheGlRendering() {
        AppCompatActivity activity = host();
        ConfigurationInfo info = new ConfigurationInfo();
        // The ConfigurationInfo encoding of OpenGL ES 2.0, major version in the upper 16 bits, so
        // GPUImage accepts the device before trying to render.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        Bitmap input = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try {
            GPUImageUtils.applyFilterForBitmap(activity, input, GPUImageFilterTools.FilterType.LOOKUP_AMATORKA);
            // Reaching this line means rendering unexpectedly returned, which the test treats as a
            // failure.
            fail("rendering through EGL can't run here");
        } catch (LinkageError expected) {
            // The filter is made and set; only the EGL rendering is out of reach here.
            assertTrue(Arrays.toString(expected.getStackTrace()).contains("GPUImage.getBitmapWithFilterApplied"));
        }
    }

    @Test
    public void myFileInitMakesTheSaveFoldersOrFallsBackToAppStorage() throws Exception {
        AppCompatActivity activity = host();
        // The original paths are kept so the finally block can put them back for the other test
        // classes sharing these static fields.
        String photos = AppConst.PATH_FILE_SAVE_PHOTO;
        String share = AppConst.PATH_FILE_SAVE_SHARE_PHOTO;
        File root = new File(AppConst.ROOT);
        try {
            MyFile.init(activity);
            // The first init makes both save folders and leaves the photo path unchanged.
            assertTrue(new File(photos).isDirectory());
            assertTrue(new File(share).isDirectory());
            assertEquals(photos, AppConst.PATH_FILE_SAVE_PHOTO);

            // The shared folder can't be made (a file stands in its way): both paths move.
            deleteTree(root);
            // createNewFile only returns true when nothing was there, so after deleteTree the root
            // is now a plain file, which blocks the folders.
            assertTrue(root.createNewFile());
            MyFile.init(activity);
            // Both paths fall back to the app's external files folder plus a separator.
            String own = activity.getExternalFilesDir(null).getAbsolutePath() + File.separator;
            assertEquals(own, AppConst.PATH_FILE_SAVE_PHOTO);
            assertEquals(own, AppConst.PATH_FILE_SAVE_SHARE_PHOTO);
        } finally {
            AppConst.PATH_FILE_SAVE_PHOTO = photos;
            AppConst.PATH_FILE_SAVE_SHARE_PHOTO = share;
            // Removes the blocking file. delete only succeeds on a file or an empty folder.
            root.delete();
        }
    }

    /**
     * Depth-first: children go before their parent, because a folder must be empty to delete.
     * listFiles returns null for plain or missing files, and the loop guard covers that. Failed
     * deletes are ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    private static Bitmap draw(View view, int width, int height) {
        // Exact specs force the requested size. Laying out at the origin and drawing onto a fresh
        // ARGB_8888 bitmap leaves every untouched pixel at 0, which is Color.TRANSPARENT.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** GlideUtils' target wrapped in a GlideProgressTarget that records its hooks. */
    private static class Recorder extends GlideProgressTarget<File, Bitmap> {
        /**
         * Shared with the test, which reads it after each load and clears it between loads.
         */
        private final List<String> hooks;

        Recorder(File model, List<String> hooks) {
            // The wrapped target comes from GlideUtils, so the real target's size request governs
            // what Glide decodes.
            super(model, GlideUtils.generateSimpleTarget());
            this.hooks = hooks;
        }

        @Override
        public void onConnecting() {
            hooks.add("connecting");
        }

        @Override
        public void onProgress(int percent) {
            // Each progress report is recorded as its percentage followed by a percent sign, for
            // example "25%".
            hooks.add(percent + "%");
        }

        @Override
        public void onCompleted() {
            hooks.add("completed");
        }

        @Override
        public void onBitmap(Bitmap data, GlideAnimation<? super Bitmap> animation) {
            // Records the delivered bitmap's size, so the test can tell whether Glide scaled it.
            hooks.add("bitmap " + data.getWidth() + "x" + data.getHeight());
        }

        @Override
        public void onFailed(Exception e, Drawable errorDrawable) {
            // Recorded for a missing file instead of any bitmap.
            hooks.add("failed");
        }
    }
}
