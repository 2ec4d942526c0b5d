/*
 * Tests the collage path end to end. The menu's collage button issues a multi-select content
 * request, the test answers with ClipData of solid-colour PNGs made by PhotoEditorTest.photo, and
 * the editor that opens lays them out in managerCollage. The shared helper collage returns only
 * once every cell has a drawable, so tests can save or click at once. The tests then check the
 * default row and a switch to a column by pixel colour, the cap of MenuActivity.MAX_PHOTO_COLLAGE
 * photos with one layout tile per asset icon, and that the layout panel can open and close while
 * icon loading is held back.
 */
package com.AldaRen.ColorSplashEffects;

import static com.AldaRen.ColorSplashEffects.PhotoEditorTest.click;
import static com.AldaRen.ColorSplashEffects.PhotoEditorTest.near;
import static com.AldaRen.ColorSplashEffects.PhotoEditorTest.photo;
import static com.AldaRen.ColorSplashEffects.PhotoEditorTest.save;
import static com.AldaRen.ColorSplashEffects.PhotoEditorTest.tile;
import static com.AldaRen.ColorSplashEffects.PhotoEditorTest.touch;
import static com.AldaRen.ColorSplashEffects.PhotoEditorTest.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.AldaRen.ColorSplashEffects.ui.activity.MenuActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The menu's "photo collage" → picker → editor, and the collage's arrangements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /** The menu's collage button, the picker returning these colours, and the editor it opens. */
    static PhotoEditorActivity collage(int... colors) throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, R.id.linear_photo_collage);
        // The menu must use startActivityForResult; the same intent is handed back to
        // receiveResult below so the menu can match the reply to its request.
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = null;
        // Each colour becomes a 300×300 PNG named c0.png, c1.png and so on; the first creates the
        // ClipData and the rest are appended, so zero colours leave clip null.
        for (int i = 0; i < colors.length; i++) {
            Uri uri = Uri.fromFile(new File(photo("c" + i + ".png", 300, 300, colors[i], 0, 0)));
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, result);
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), open.getComponent().getClassName());
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, open).setup().get();
        ViewGroup cells = a.findViewById(R.id.managerCollage);
        // Polls in 20 ms steps until every cell has a drawable, since cells may still be empty
        // when setup returns; the test fails if idleUntil gives up.
        assertTrue(TestSupport.idleUntil(() -> {
            TestSupport.idleFor(20);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (((ImageView) cells.getChildAt(i)).getDrawable() == null) return false;
            }
            return true;
        }));
        return a;
    }

    @Test
    public void pickedPhotosAreArrangedInARowThenAColumn() throws Exception {
        PhotoEditorActivity a = collage(Color.RED, Color.GREEN, Color.YELLOW);
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.managerCollage)).getChildCount());
        assertEquals(View.GONE, visibility(a, R.id.toolFilter));
        assertEquals(View.GONE, visibility(a, R.id.toolCrop));
        // The saved image is sampled at the centre of each third, with a tolerance of 4: for a
        // width of 900 the points are x = 150, 450 and 750, the red, green and yellow cells.
        Bitmap row = save(a);
        int w = row.getWidth(), h = row.getHeight();
        near(Color.RED, row.getPixel(w / 6, h / 2), 4);
        near(Color.GREEN, row.getPixel(w / 2, h / 2), 4);
        near(Color.YELLOW, row.getPixel(w * 5 / 6, h / 2), 4);

        click(a, R.id.toolLayout);
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutListLayout));
        // Idling after the tap lets the editor apply the new arrangement before the next save.
        tile(a, R.id.listLayout, 1).performClick(); // assets layout/3/2.png: a column
        TestSupport.idle();
        Bitmap column = save(a);
        // Samples with the row's width and height, so both saves are expected to produce images of
        // the same size.
        near(Color.RED, column.getPixel(w / 2, h / 6), 4);
        near(Color.GREEN, column.getPixel(w / 2, h / 2), 4);
        near(Color.YELLOW, column.getPixel(w / 2, h * 5 / 6), 4);
    }

    @Test
    public void aCollageTakesAtMostSixPhotosAndListsTheirLayouts() throws Exception {
        // More colours are picked than the cap allows, so only MAX_PHOTO_COLLAGE cells may appear.
        PhotoEditorActivity a = collage(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.YELLOW, Color.BLACK);
        assertEquals(MenuActivity.MAX_PHOTO_COLLAGE, ((ViewGroup) a.findViewById(R.id.managerCollage)).getChildCount());
        click(a, R.id.toolLayout);
        // Counts the icons in the assets folder named after the photo count; the panel must show
        // one tile per icon, and a single icon would make the check meaningless.
        int icons = a.getAssets().list("layout/" + MenuActivity.MAX_PHOTO_COLLAGE).length;
        assertTrue(icons > 1);
        // The tiles sit in a container inside listLayout, reached through the first tile's parent.
        assertEquals(icons, ((ViewGroup) tile(a, R.id.listLayout, 0).getParent()).getChildCount());
    }

    @Test
    public void layoutPanelOpensAndClosesWhileItsIconsAreStillLoading() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask submitted from here on is queued in held instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        PhotoEditorActivity a = collage(Color.RED, Color.GREEN);
        click(a, R.id.toolLayout);
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutListLayout));
        touch(a.findViewById(R.id.layoutCancel));
        assertEquals(View.GONE, visibility(a, R.id.layoutListLayout));
        // Running the held tasks after the panel has closed must still fill listLayout.
        for (Runnable task : held) task.run();
        assertTrue(TestSupport.idleUntil(() -> ((ViewGroup) a.findViewById(R.id.listLayout)).getChildCount() > 0));
    }
}
