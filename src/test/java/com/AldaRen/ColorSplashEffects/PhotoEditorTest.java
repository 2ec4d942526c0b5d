/*
 * Robolectric tests open PhotoEditorActivity with the extras the detail screen and the frame flow
 * send, use its tools, save through the top bar and check pixels of the shown or saved bitmap.
 * Static helpers build coloured PNGs with optional borders, wait for the editor's main photo, tap
 * views by click or by raw touch, and return filter tiles and frame thumbnails once they are laid
 * out. save resets the gallery's static FILE_CHANGED flag, checks the PhotoDetailActivity Intent
 * and the save folder, and decodes the saved file. Colours are compared per channel within a
 * tolerance, because filters and blending round.
 */
package com.AldaRen.ColorSplashEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.AldaRen.ColorSplashEffects.ui.activity.FilterEffectsActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.MenuActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoDetailActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoGalleryActivity;
import com.AldaRen.ColorSplashEffects.ui.enums.TypePhotoEditor;
import com.bazooka.networklibs.core.model.PhotoFrames;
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
import java.io.InputStream;

/** The editor on one photo and on a photo in a frame, opened as PhotoDetailActivity and MenuActivity open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

    /** A PNG of w x h in colour, with a border of the given width in another colour. */
    static String photo(String name, int w, int h, int color, int border, int borderColor) throws Exception {
        // The whole bitmap takes the border colour first, then the interior is painted. For 800 by
        // 600 with border 40, x runs 40 to 759 and y runs 40 to 559. Border 0 gives a single
        // colour.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(borderColor);
        for (int y = border; y < h - border; y++) for (int x = border; x < w - border; x++) b.setPixel(x, y, color);
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f.getAbsolutePath();
    }

    /** The editor as PhotoDetailActivity's edit button opens it, once the photo is shown. */
    static PhotoEditorActivity editor(Intent intent) throws Exception {
        // Waits until the main photo holds a bitmap, since the editor loads it after setup.
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> shown(a, R.id.photo_main) != null));
        return a;
    }

    /**
     * Single-photo mode on one path, the same two extras the detail screen's edit button sends.
     */
    static Intent single(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR);
    }

    static Bitmap shown(Activity a, int id) {
        ImageView v = a.findViewById(id);
        // Returns null while the view has no drawable or a non-bitmap one, so it can be polled
        // inside idleUntil.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    static void touch(View v) {
        // A DOWN/UP pair at (2,2), inside the view, stamped with the current uptime, for controls
        // that react to touches rather than to clicks.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
        TestSupport.idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The n-th tile (0-based) of a panel row that ListFilter / ListLayout build in the background. */
    static View tile(Activity a, int listId, int n) throws Exception {
        // The panel's first child is a row holding the tiles. The method waits until the
        // background build has added it.
        ViewGroup list = a.findViewById(listId);
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() > 0));
        return ((ViewGroup) list.getChildAt(0)).getChildAt(n);
    }

    /** Saves through the top bar; returns the saved file that PhotoDetailActivity is opened on. */
    static Bitmap save(Activity a) {
        // Cleared first, so the assertTrue after the save proves this save raised the flag.
        PhotoGalleryActivity.FILE_CHANGED = false;
        TestSupport.idleFor(100); // a frame or two: pending layouts run, as before a user's tap
        click(a, R.id.txtSavePhotoEditor);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("IMAGE_SELECTED"));
        // The saved file must sit directly in the current photo save folder.
        assertEquals(new File(AppConst.PATH_FILE_SAVE_PHOTO).getAbsolutePath(), file.getParentFile().getAbsolutePath());
        assertTrue(PhotoGalleryActivity.FILE_CHANGED);
        return BitmapFactory.decodeFile(file.getPath());
    }

    static void near(int expected, int actual, int tolerance) {
        // Compares red, green and blue each within the tolerance and ignores alpha. The message
        // shows both colours in hex.
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance);
    }

    static int center(Bitmap b) {
        // The middle pixel, for example (400,300) on an 800 by 600 bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static int filterColor(Activity a, int n) throws Exception {
        // Asset numbers start at 1: tile 0 matches filter1.jpg and tile 1 matches filter2.jpg, as
        // the tests pair them.
        try (InputStream in = a.getAssets().open("filter/filter" + n + ".jpg")) {
            return center(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void filterOverlayAndTextAreSaved() throws Exception {
        PhotoEditorActivity a = editor(single(photo("blue.png", 800, 600, Color.BLUE, 0, 0)));
        // The zoom tutorial shows on first opening.
        assertEquals(View.VISIBLE, visibility(a, R.id.photo_zoom_tutorial));

        click(a, R.id.toolFilter);
        // Opening the filter panel hides the top bar until the filter is applied or cancelled.
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutListFilter));
        assertEquals(View.GONE, visibility(a, R.id.layoutTopPhotoEditor));
        tile(a, R.id.listFilter, 0).performClick();
        TestSupport.idle();
        touch(a.findViewById(R.id.filterApply));
        assertEquals(View.GONE, visibility(a, R.id.layoutListFilter));
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutTopPhotoEditor));

        click(a, R.id.toolText);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_txt_dialog_text)).setText("HELLO");
        d.findViewById(R.id.viewColor).performClick(); // white -> black
        d.findViewById(R.id.btn_ok_dialog_text).performClick();
        TestSupport.idle();
        // Adding text shows an opacity slider, and 50 halves the text's opacity.
        SeekBar opacity = a.findViewById(R.id.seekBarAlphaStickerView);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        opacity.setProgress(50);

        Bitmap saved = save(a);
        // Away from the text: the blue photo under filter1 at the slider's starting quarter.
        int filter = filterColor(a, 1);
        // The weights 64 and 191 add up to 255, so each channel is the filter colour at about a
        // quarter over the blue photo at about three quarters.
        int tinted = Color.rgb((Color.red(filter) * 64 + Color.red(Color.BLUE) * 191) / 255,
                (Color.green(filter) * 64 + Color.green(Color.BLUE) * 191) / 255,
                (Color.blue(filter) * 64 + Color.blue(Color.BLUE) * 191) / 255);
        // Sampled a fifth of the height below the centre, (400,420) on 800 by 600, clear of the
        // text. The tolerance is 12 per channel.
        near(tinted, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2 + saved.getHeight() / 5), 12);
        // The black text in the middle at half opacity: its darkest pixels are half the tint.
        int darkest = 255 * 3;
        for (int y = saved.getHeight() / 2 - 10; y < saved.getHeight() / 2 + 10; y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y);
                darkest = Math.min(darkest, Color.red(p) + Color.green(p) + Color.blue(p));
            }
        }
        // Half of the tint's channel sum. Black text at half opacity over the tint should darken
        // it to about this, within 20.
        int half = (Color.red(tinted) + Color.green(tinted) + Color.blue(tinted)) / 2;
        assertTrue("darkest " + darkest + " half " + half, Math.abs(darkest - half) < 20);
    }

    @Test
    public void filterCancelKeepsTheAppliedOneAndOriginalRemovesIt() throws Exception {
        PhotoEditorActivity a = editor(single(photo("blue5.png", 400, 300, Color.BLUE, 0, 0)));
        click(a, R.id.toolFilter);
        // Applies filter1 first, so there is an applied filter for cancel to fall back to.
        tile(a, R.id.listFilter, 0).performClick();
        TestSupport.idle();
        touch(a.findViewById(R.id.filterApply));
        click(a, R.id.toolFilter);
        tile(a, R.id.listFilter, 1).performClick();
        TestSupport.idle();
        // Picking tile 1 previews filter2 on the overlay before anything is applied.
        near(filterColor(a, 2), center(shown(a, R.id.photo_filter_overlay)), 8);
        touch(a.findViewById(R.id.filterCancel));
        assertEquals(View.VISIBLE, visibility(a, R.id.photo_filter_overlay));
        // Cancel restores the overlay to the filter applied before, instead of hiding it.
        near(filterColor(a, 1), center(shown(a, R.id.photo_filter_overlay)), 8);

        click(a, R.id.toolFilter);
        // Original followed by Apply removes the filter, and the saved centre is then exactly
        // blue.
        touch(a.findViewById(R.id.filterOriginal));
        touch(a.findViewById(R.id.filterApply));
        assertEquals(View.GONE, visibility(a, R.id.photo_filter_overlay));
        assertEquals(Color.BLUE, center(save(a)));
    }

    @Test
    public void cropCutsThePhoto() throws Exception {
        // A blue photo in a red border narrower than the crop's starting inset (a tenth a side).
        PhotoEditorActivity a = editor(single(photo("border.png", 800, 600, Color.BLUE, 40, Color.RED)));
        click(a, R.id.toolCrop);
        // Applying straight away uses the starting crop box, and the crop view is then removed.
        click(a, R.id.cropApply);
        assertNull(a.findViewById(R.id.cropApply));
        Bitmap photo = shown(a, R.id.photo_main);
        // The starting inset of a tenth on each side gives 800 - 160 = 640 by 600 - 120 = 480.
        assertEquals(640, photo.getWidth());
        assertEquals(480, photo.getHeight());
        Bitmap saved = save(a);
        int blue = 0;
        // Every second pixel in each direction is checked, a quarter of all pixels. None may be
        // strongly red with little blue.
        for (int y = 0; y < saved.getHeight(); y += 2) {
            for (int x = 0; x < saved.getWidth(); x += 2) {
                int p = saved.getPixel(x, y);
                assertFalse("red left at " + x + "," + y, Color.red(p) > 200 && Color.blue(p) < 60);
                if (p == Color.BLUE) blue++;
            }
        }
        // width*height/16 is a quarter of the sampled pixels, so more than a quarter of the
        // samples must be exactly blue.
        assertTrue(blue > saved.getWidth() * saved.getHeight() / 16);
    }

    @Test
    public void effectsResultReplacesThePhoto() throws Exception {
        PhotoEditorActivity a = editor(single(photo("blue2.png", 400, 300, Color.BLUE, 0, 0)));
        click(a, R.id.toolEffect);
        // Effects open for a result, carrying a file of the current photo whose centre is still
        // close to blue.
        Intent effects = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FilterEffectsActivity.class.getName(), effects.getComponent().getClassName());
        Bitmap sent = BitmapFactory.decodeFile(effects.getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH));
        near(Color.BLUE, center(sent), 8);

        // A cancelled result leaves the photo as it was.
        shadowOf(a).receiveResult(effects, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertEquals(Color.BLUE, center(shown(a, R.id.photo_main)));

        Intent result = new Intent().putExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH,
                photo("green.png", 400, 300, Color.GREEN, 0, 0));
        // An OK result carrying a path replaces the main photo with that file, which loads
        // asynchronously.
        shadowOf(a).receiveResult(effects, Activity.RESULT_OK, result);
        assertTrue(TestSupport.idleUntil(() -> center(shown(a, R.id.photo_main)) == Color.GREEN));
        assertEquals(Color.GREEN, center(save(a)));
    }

    @Test
    public void backClosesWhatIsOpenThenAsksToSaveOrDiscard() throws Exception {
        PhotoEditorActivity a = editor(single(photo("blue3.png", 400, 300, Color.BLUE, 0, 0)));
        click(a, R.id.toolCrop);
        // Back while cropping closes the crop without applying it, so the photo keeps its 400 px
        // width.
        a.onBackPressed();
        TestSupport.idle();
        assertNull(a.findViewById(R.id.cropApply));
        assertEquals(400, shown(a, R.id.photo_main).getWidth());

        click(a, R.id.toolFilter);
        tile(a, R.id.listFilter, 1).performClick();
        TestSupport.idle();
        a.onBackPressed(); // cancel: nothing was applied, so no overlay
        TestSupport.idle();
        assertEquals(View.GONE, visibility(a, R.id.layoutListFilter));
        assertEquals(View.GONE, visibility(a, R.id.photo_filter_overlay));
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutTopPhotoEditor));
        // Closing a panel with back shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        click(a, R.id.txtBackPhotoEditor);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The top bar's back first asks for confirmation and starts nothing until it is answered.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Positive saves and opens the detail screen, while the editor stays open.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // save
        TestSupport.idle();
        assertEquals(PhotoDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());

        click(a, R.id.txtBackPhotoEditor);
        // The same dialog instance shows again on the second tap.
        assertTrue(confirm.isShowing());
        // Negative discards, returns to the menu and finishes the editor.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    static View thumb(RecyclerView list, int position) {
        // Lets the list settle briefly, then returns null while position has no bound holder, so
        // it can be polled.
        TestSupport.idleFor(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.image_thumb_frame);
    }

    @Test
    public void frameModeShowsAndSwapsTheFrame() throws Exception {
        TestSupport.startServer();
        // The photo and, as PhotoFrameActivity downloads it, a frame: a 48 px green border.
        String frame = photo("frame.png", 480, 640, Color.TRANSPARENT, 48, Color.GREEN);
        // A category named Love with three images, so the frame list must offer three entries.
        PhotoFrames love = new Gson().fromJson("{name:'Love',folder:'Love',totalImage:3}", PhotoFrames.class);
        PhotoEditorActivity a = editor(single(photo("blue4.png", 480, 640, Color.BLUE, 0, 0))
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_FRAME)
                .putExtra("BUNDLE_KEY_FRAME_PATH", frame).putExtra("BUNDLE_KEY_FRAME_SELECTED", love));
        // In frame mode the frame image loads separately from the photo, so the test waits for it
        // too.
        assertTrue(TestSupport.idleUntil(() -> shown(a, R.id.frameView) != null));
        // The layout tool is hidden in frame mode.
        assertEquals(View.GONE, visibility(a, R.id.toolLayout));
        Bitmap saved = save(a);
        View frameView = a.findViewById(R.id.frameView);
        // Sampled in frameView's layout coordinates: 8 px in from its left edge, which must fall
        // in the 48 px green border, and halfway down.
        int edgeX = frameView.getLeft() + 8, midY = frameView.getTop() + frameView.getHeight() / 2;
        assertEquals(Color.GREEN, saved.getPixel(edgeX, midY));
        assertEquals(Color.BLUE, center(saved));

        click(a, R.id.toolFrame);
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutListFrame));
        RecyclerView list = a.findViewById(R.id.horizontal_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // A thumbnail can be tapped once it has come from the server and been laid out.
        assertTrue(TestSupport.idleUntil(() -> thumb(list, 1) != null && thumb(list, 1).getWidth() > 0));
        // Taps the second frame thumbnail.
        touch(thumb(list, 1));
        // Waits until the frame view at (5,320), inside the old border, is no longer green,
        // meaning the new frame has replaced it.
        assertTrue(TestSupport.idleUntil(() -> shown(a, R.id.frameView).getPixel(5, 320) != Color.GREEN));
        touch(a.findViewById(R.id.frameApply));
        // Applying the frame closes the frame list.
        assertEquals(View.GONE, visibility(a, R.id.layoutListFrame));
        saved = save(a);
        near(Color.rgb(255, 143, 177), saved.getPixel(edgeX, midY), 4); // Love/frame2.png's border
        assertEquals(Color.BLUE, center(saved));
    }
}
