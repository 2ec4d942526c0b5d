/*
 * Robolectric tests drive the saved-photo gallery and the photo detail pager end to end. Each test
 * writes small PNG files into the save folder with chosen modification times and opens the gallery
 * the way the menu does. It then follows the Intents the gallery starts, building the detail
 * screen from exactly those Intents. setUp and tearDown empty the save folder and reset the
 * gallery's static FILE_CHANGED flag, so each test sees only the files it writes itself. The
 * click, tap and dialog helpers call TestSupport.idle after acting, so the screens' reactions have
 * run before the next assertion.
 */
package com.AldaRen.ColorSplashEffects;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.AldaRen.ColorSplashEffects.ui.activity.PhotoDetailActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoGalleryActivity;
import com.AldaRen.ColorSplashEffects.ui.enums.TypePhotoEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gallery of saved photos and the photo detail pager. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {
    /**
     * The storage permission both screens ask for at start. openGallery grants it on the
     * application before building the gallery, and the denied-path tests expect it as the first
     * requested permission.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Resolved from AppConst.PATH_FILE_SAVE_PHOTO when the test instance is made. That field is
     * assignable, so a test that moves it must put it back, or this folder and the one the gallery
     * reads would no longer match.
     */
    private final File dir = new File(AppConst.PATH_FILE_SAVE_PHOTO);

    @Before
    public void setUp() {
        // Clears whatever an earlier test left and remakes the folder, so every list the gallery
        // builds holds only the files this test writes.
        PhotoFramesTest.deleteTree(dir);
        dir.mkdirs();
        // The flag is static and survives from one test to the next. Resetting it lets the delete
        // test's assertTrue prove that its own delete raised it.
        PhotoGalleryActivity.FILE_CHANGED = false;
    }

    @After
    public void tearDown() {
        // Removes the photos so that later tests, including other classes using the same save
        // path, start without them.
        PhotoFramesTest.deleteTree(dir);
    }

    @Test
    public void galleryListsPhotosNewestFirstInFourColumnsAndTapOpensDetail() throws Exception {
        // Modified 3, 1 and 2 hours ago, so the newest-first order is newest, mid, old, whereas
        // sorting by name would give mid, newest, old. The extensions jpg, png and jpeg all count
        // as photos.
        File old = photo("old.jpg", 3), newest = photo("newest.png", 1), mid = photo("mid.jpeg", 2);
        // A real PNG under a .txt name, written zero hours ago so it would head a newest-first
        // list. Its absence from the expected list shows that files are chosen by extension, not
        // by content.
        photo("notes.txt", 0);
        PhotoGalleryActivity gallery = openGallery(true).get();
        assertEquals(4, grid(gallery).getNumColumns());
        assertEquals(Arrays.asList(newest, mid, old), items(grid(gallery)));

        // Position 1 of the sorted grid is mid. The clicked view is null, and the id passed equals
        // the position.
        grid(gallery).performItemClick(null, 1, 1);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mid.getAbsolutePath(), next.getStringExtra("IMAGE_SELECTED"));
        // The whole sorted list travels with the Intent, so the detail pager can page across every
        // photo and not only the tapped one.
        assertEquals(Arrays.asList(newest, mid, old), next.getSerializableExtra("LIST_PHOTO"));
    }

    @Test
    public void galleryWithNoPhotosShowsMessageAndFinishes() throws Exception {
        // Only the non-photo file exists, so the gallery ends up with an empty list.
        photo("notes.txt", 0);
        PhotoGalleryActivity gallery = openGallery(true).get();
        // Waits for the gallery to finish on its own. assertTrue fails if idleUntil reports that
        // the condition never held.
        assertTrue(TestSupport.idleUntil(gallery::isFinishing));
        assertEquals(gallery.getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryDeniedAsksAgainThenDeniedForGoodOffersSettings() throws Exception {
        photo("a.jpg", 1);
        // Storage is not granted, so at start the gallery asks for it instead of listing files.
        PhotoGalleryActivity gallery = openGallery(false).get();
        ShadowActivity shadow = shadowOf(gallery);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(READ, first.requestedPermissions[0]);
        // With the rationale flag true, a denial counts as a plain refusal. The deny dialog's
        // positive button asks again, and assertNotSame shows that a fresh request was recorded.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        gallery.onRequestPermissionsResult(first.requestCode, new String[]{READ}, new int[]{PERMISSION_DENIED});
        clickDialog(R.string.permission_deny_message, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        assertNotSame(first, second);

        // With the rationale flag false after a denial, the permission counts as refused for good.
        // The remember dialog then offers the app's system settings page instead of another
        // request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        gallery.onRequestPermissionsResult(second.requestCode, new String[]{READ}, new int[]{PERMISSION_DENIED});
        clickDialog(R.string.permission_remember_message, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings Intent's data is a package URI whose scheme-specific part is this app's
        // package name.
        assertEquals(gallery.getPackageName(), settings.getData().getSchemeSpecificPart());
        // The gallery stays open behind the settings page instead of closing on the refusal.
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void detailOpensOnTappedPhotoAndSharesSetsWallpaperAndEdits() throws Exception {
        photo("old.jpg", 3);
        File mid = photo("mid.jpg", 2);
        photo("new.jpg", 1);
        // Position 1 is mid in the newest-first order new, mid, old.
        PhotoDetailActivity detail = openDetail(openGallery(true).get(), 1);
        ViewPager pager = detail.findViewById(R.id.pager_photo);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the tapped photo, not on its first page.
        assertEquals(1, pager.getCurrentItem());
        ShadowActivity shadow = shadowOf(detail);

        click(detail, R.id.image_share_photo);
        // Share goes through a chooser. chosen() unwraps it to the ACTION_SEND Intent carrying
        // mid's file Uri.
        Intent share = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(mid), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(detail, R.id.image_set_wallpaper);
        // Wallpaper is started for a result, so it is read from the for-result queue and then
        // unwrapped from its chooser.
        Intent wallpaper = chosen(shadow.getNextStartedActivityForResult().intent);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertEquals(Uri.fromFile(mid), wallpaper.getData());
        assertEquals("image/*", wallpaper.getType());

        View edit = detail.findViewById(R.id.image_edit_photo);
        // The edit button is driven by a raw DOWN then UP touch at (0,0) rather than by
        // performClick.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the current page's path and the single-photo mode, the same extras
        // PhotoEditorTest.single builds by hand.
        assertEquals(mid.getAbsolutePath(), editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));
        assertEquals(TypePhotoEditor.PHOTO_EDITOR, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
    }

    @Test
    public void deleteOnlyAfterConfirmAndPagerAndGalleryFollowUntilTheLastClosesDetail() throws Exception {
        // newer, modified 1 hour ago, is position 0, and older, modified 2 hours ago, is position
        // 1.
        File older = photo("older.jpg", 2), newer = photo("newer.jpg", 1);
        ActivityController<PhotoGalleryActivity> gallery = openGallery(true);
        PhotoDetailActivity detail = openDetail(gallery.get(), 0);
        ViewPager pager = detail.findViewById(R.id.pager_photo);

        click(detail, R.id.image_delete_photo);
        // Pressing negative on the confirm dialog leaves the file and both pages untouched.
        clickDialog(R.string.message_confirm_delete_photo, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        assertEquals(2, pager.getAdapter().getCount());

        click(detail, R.id.image_delete_photo);
        // Pressing positive deletes the current page's file, newer, and the pager drops to one
        // page.
        clickDialog(R.string.message_confirm_delete_photo, AlertDialog.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, pager.getAdapter().getCount());
        // The delete raises the gallery's static flag.
        assertTrue(PhotoGalleryActivity.FILE_CHANGED);
        // Cycling the gallery through pause and resume stands for coming back to it from the
        // detail screen. Its grid must then hold older alone.
        gallery.pause().resume();
        assertTrue(TestSupport.idleUntil(() -> items(grid(gallery.get())).equals(Arrays.asList(older))));

        // Deleting the last photo ends the detail screen with the no-photo toast instead of
        // leaving an empty pager.
        click(detail, R.id.image_delete_photo);
        clickDialog(R.string.message_confirm_delete_photo, AlertDialog.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertTrue(detail.isFinishing());
        assertEquals(detail.getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionsBeforeStorageIsGrantedStartNothingAndDoNotCrash() throws Exception {
        File only = photo("only.jpg", 1);
        // Builds the detail screen by hand, because nothing in this test grants storage and the
        // gallery would not list the photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class);
        intent.putExtra("IMAGE_SELECTED", only.getAbsolutePath());
        intent.putExtra("LIST_PHOTO", new ArrayList<>(Arrays.asList(only)));
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        // Without storage, the detail screen requests READ as it starts.
        assertEquals(READ, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Drops anything started during setup, so the null check below sees only starts caused by
        // these taps.
        shadowOf(detail).clearNextStartedActivities();
        click(detail, R.id.image_share_photo);
        click(detail, R.id.image_delete_photo);
        View edit = detail.findViewById(R.id.image_edit_photo);
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Lets any posted work run before checking that nothing was started and that the file
        // still exists.
        TestSupport.idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(only.exists());
    }

    @Test
    public void recreatedDetailPagesStillShowTheirPhotos() throws Exception {
        File a = photo("a.jpg", 2), b = photo("b.jpg", 1);
        PhotoGalleryActivity gallery = openGallery(true).get();
        // Position 0 is b, modified an hour ago and so newer than a.
        grid(gallery).performItemClick(null, 0, 0);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        ActivityController<PhotoDetailActivity> controller = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity, so the pager's fragments come back from
        // saved state and must still know their images.
        controller.recreate();
        TestSupport.idle();
        List<Object> shown = new ArrayList<>();
        // Only ImageFragment pages are collected. With two photos both pages are attached, and
        // they must come back in list order b, a.
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof PhotoDetailActivity.ImageFragment) {
                shown.add(((PhotoDetailActivity.ImageFragment) page).getImageSource());
            }
        }
        assertEquals(Arrays.asList(b, a), shown);
    }

    /** As MenuActivity.openMyPhoto starts it (no extras), with storage granted or not. */
    private static ActivityController<PhotoGalleryActivity> openGallery(boolean granted) throws Exception {
        // Granted on the application before the activity is built, so the permission check during
        // setup already passes.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class);
        ActivityController<PhotoGalleryActivity> controller = Robolectric.buildActivity(PhotoGalleryActivity.class, intent).setup();
        // Only the granted gallery is waited on, until its grid has an adapter or it is finishing
        // on an empty folder. The result of idleUntil is not checked here, so callers assert on
        // what they need.
        if (granted) {
            PhotoGalleryActivity gallery = controller.get();
            TestSupport.idleUntil(() -> grid(gallery).getAdapter() != null || gallery.isFinishing());
        }
        // Returns the controller rather than the activity, so a test can pause and resume the
        // gallery later.
        return controller;
    }

    /** Taps a gallery cell and builds the detail screen with the Intent the gallery sends. */
    private static PhotoDetailActivity openDetail(PhotoGalleryActivity gallery, int position) {
        // Reuses the very Intent the gallery started, so the detail screen gets the same path and
        // list extras as in the app.
        grid(gallery).performItemClick(null, position, position);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        // Lets the pager set up its pages before the caller reads them.
        TestSupport.idle();
        return detail;
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.grid_gallery_photo);
    }

    private static List<Object> items(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        // A null adapter gives an empty list instead of a NullPointerException, so predicates can
        // poll before the gallery has loaded.
        Object[] items = new Object[adapter == null ? 0 : adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        return Arrays.asList(items);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Fails unless the Intent is a chooser, then returns the Intent wrapped inside it.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Checks the shown dialog's message and presses one of its buttons. */
    private static void clickDialog(int message, int button) {
        // The most recently shown dialog. Checking its message first makes a press on the wrong
        // dialog fail at the assertion.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        TestSupport.idle();
    }

    /** A small photo in the save folder, modified the given number of hours ago. */
    private File photo(String name, int hoursAgo) {
        // Every file holds an 8 by 8 red PNG whatever its extension, so even a .txt file here is a
        // decodable image.
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The long literal keeps the product in long arithmetic: 3 hours gives 10,800,000 ms back
        // from now. The boolean result of setLastModified is not checked.
        file.setLastModified(System.currentTimeMillis() - hoursAgo * 3600_000L);
        return file;
    }
}
