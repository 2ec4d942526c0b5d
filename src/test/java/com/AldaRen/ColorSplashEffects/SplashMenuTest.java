/*
 * Robolectric tests of the launch flow and main menu. LoadingActivity takes ad keys from built-in
 * values, the ContentServer or a cached copy, schedules a reminder alarm and starts MenuActivity
 * after a delay that depends on connectivity. MenuActivity's rate, share, cat face and exit rows,
 * its slide-out drawer, the read-storage permission flow for the gallery, and the frame and
 * collage pickers that pass photo paths to PhotoEditorActivity are each checked through the
 * intents they start. The helpers menu, click and idleTo wrap the usual steps of building,
 * clicking and advancing the clock. Only the remote config is reset after each test, because it is
 * set through a static call.
 */
package com.AldaRen.ColorSplashEffects;

import static com.AldaRen.ColorSplashEffects.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AldaRen.ColorSplashEffects.ui.activity.LoadingActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.MenuActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoFrameActivity;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoGalleryActivity;
import com.AldaRen.ColorSplashEffects.ui.enums.TypePhotoEditor;
import com.bazooka.networklibs.core.model.PhotoFrames;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import contentserver.ContentServer;
import lib.bazookastudio.admanager.AdManager;

/** Splash, menu, rate/share/cat face/exit, slide menu, the gallery permission and the hand-offs to the editor. */
@RunWith(RobolectricTestRunner.class)
public class SplashMenuTest {
    /**
     * The application context and its default shared preferences, the same store the activities
     * read and write.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void resetConfig() {
        ContentServer.setRemoteConfig(null);
    }

    /**
     * Reads one banner key from the AdManager singleton. Tests poll it to tell which source
     * supplied the keys: built-in, cache or server.
     */
    private static String fbBanner() {
        return AdManager.getInstance().getKeyAdParameter().getKeyFacebookParameter().getKEY_FACEBOOK_BANNER();
    }

    private static MenuActivity menu() {
        // Opens the menu with the cross-ad dialog flag set to true, unlike the false the splash
        // passes on a first start. It then idles so posted work settles before any click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        idle();
        return menu;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // getNextStartedActivity removes the oldest recorded intent. A click that starts nothing
        // returns null, unless an earlier intent is still queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper's clock on to the given uptime. */
    private static void idleTo(long uptime) {
        // idleFor takes a duration, so the target uptime is turned into the time still remaining.
        // For example, if start is 1000 and no time has passed, idleTo(start + 1499) advances 1499
        // ms.
        idleFor(uptime - SystemClock.uptimeMillis());
    }

    @Test
    public void splashLoadsServerKeysSchedulesReminderAndOpensMenuAfter1500ms() throws Exception {
        startServer();
        // Wall-clock time bounds the stored timestamp and the alarm, while uptime bounds the
        // looper-driven navigation delay.
        long before = System.currentTimeMillis();
        long start = SystemClock.uptimeMillis();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Right after setup this banner key still holds its built-in value. The other key is
        // polled until the server's value arrives, because the fetch is asynchronous.
        assertEquals("YOUR_ADMOB_BANNER_UNIT_ID", AdManager.getInstance().getKeyAdParameter().getKeyAdMobParameter().getKEY_ADMOB_BANNER());
        assertTrue(idleUntil(() -> "SERVER_FACEBOOK_BANNER_ID".equals(fbBanner())));
        // The first successful fetch stores reload counter 1.
        assertEquals(1, prefs.getInt("RELOAD_NAVIGATE_AD", 0));
        assertTrue(prefs.getLong("LAST_OPEN_APP", 0) >= before);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The reminder alarm fires at least 86,400,000 ms, one day, after the test began.
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() >= before + 86400000L);

        // Nothing starts at 1499 ms; one more millisecond starts MenuActivity, so the online delay
        // is exactly 1500 ms.
        idleTo(start + 1499);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // OPEN_FIRST_APP is unset on a first start: no cross-ad dialog.
        assertFalse(next.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        assertTrue(splash.isFinishing());

        // The menu built from that intent.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, next).setup();
        idle();
        MenuActivity menu = controller.get();
        // The default true in getBoolean means this passes only if the menu actually wrote false.
        assertFalse(prefs.getBoolean("OPEN_FIRST_APP", true));
        assertTrue(new File(AppConst.PATH_FILE_SAVE_PHOTO).isDirectory());
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // The header height is width × 500 / 720 in integer arithmetic; for a 320 px width that is
        // 160000 / 720 = 222.
        assertEquals(500 * width / 720, menu.findViewById(R.id.image_top).getLayoutParams().height);
        // Both networks fail here: the ad slot stays empty.
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.layout_menu_ads)).getChildCount());
        // Runs the menu through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void splashUsesCacheWhileRemoteCounterMatchesAndRefetchesWhenItChanges() throws Exception {
        startServer();
        // A cached key set with counter 1; with no remote config the splash is expected to apply
        // the cached banner key.
        prefs.edit().putString("CACHE_NAVIGATE_APP", "{\"fbAdsBanner\":\"CACHED_BANNER_ID\",\"local\":\"VN\"}")
                .putInt("RELOAD_NAVIGATE_AD", 1).commit();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertTrue(idleUntil(() -> "CACHED_BANNER_ID".equals(fbBanner())));

        // A remote counter of 2 no longer matches the stored 1, so the splash fetches from the
        // server again and stores 2.
        ContentServer.setRemoteConfig("{\"COLOR_SPLASH_EFFECTS_REQUEST_NAVIGATE_AD\": 2}");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertTrue(idleUntil(() -> "SERVER_FACEBOOK_BANNER_ID".equals(fbBanner())));
        assertEquals(2, prefs.getInt("RELOAD_NAVIGATE_AD", 0));
    }

    @Test
    public void splashOfflineKeepsBuiltInKeysAndOpensMenuAfter800ms() {
        // With no active network the splash makes no fetch, keeps the built-in key and creates no
        // advertisement object.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        long start = SystemClock.uptimeMillis();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idle();
        assertEquals("YOUR_FACEBOOK_BANNER_PLACEMENT_ID", fbBanner());
        assertNull(AdManager.getInstance().getAdvertisement());
        // Offline the hand-off to the menu comes at exactly 800 ms: nothing has started at 799 ms
        // and the menu starts at 800 ms.
        idleTo(start + 799);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1);
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuRateShareCatFaceAndExit() {
        MenuActivity menu = menu();
        // Rate opens the store details URI for the app's own package id.
        assertEquals(Uri.parse("market://details?id=com.AldaRen.ColorSplashEffects"), click(menu, R.id.linear_rate_app).getData());
        Intent chooser = click(menu, R.id.linear_bottom_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share is wrapped in a chooser. The inner intent's text fills text_share_app with the app
        // name and the store web link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(menu.getString(R.string.text_share_app, menu.getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=com.AldaRen.ColorSplashEffects"), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("market://details?id=" + AppConst.NAME_STORE_CAT_FACE_MENU), click(menu, R.id.linear_cat_face).getData());
        assertFalse(menu.isFinishing());
        // Exit only finishes the menu and is checked through isFinishing, since it starts nothing.
        click(menu, R.id.linear_exit_app);
        assertTrue(menu.isFinishing());
    }

    private static boolean drawerOpen(MenuActivity menu) {
        DrawerLayout drawer = menu.findViewById(R.id.drawer_menu);
        // The drawer slides by animation, so computeScroll is pumped 100 times with 16 ms of
        // looper time each, about 1.6 s, before the open state at the start edge is read.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            idleFor(16);
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void appHotTogglesSlideMenuWhoseRowOpensMakersStoreListing() {
        MenuActivity menu = menu();
        // The same row toggles the drawer each time: open, closed, open again.
        click(menu, R.id.linear_app_hot);
        assertTrue(drawerOpen(menu));
        click(menu, R.id.linear_app_hot);
        assertFalse(drawerOpen(menu));
        click(menu, R.id.linear_app_hot);
        assertTrue(drawerOpen(menu));
        // Back closes an open drawer instead of finishing the menu.
        menu.onBackPressed();
        assertFalse(drawerOpen(menu));
        assertFalse(menu.isFinishing());
        // The more-apps row in the drawer opens a store search for the NAME_STORE publisher.
        assertEquals(Uri.parse("market://search?q=pub:" + AppConst.NAME_STORE), click(menu, R.id.slide_menu_more_apps).getData());
    }

    private static String dialogMessage() {
        // Fails unless the latest dialog is showing, then returns its message text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void positive() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void galleryAsksStoragePermissionThenOpensOrExplainsDenial() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        String[] perms = {read};
        MenuActivity menu = menu();
        // Without the permission, the gallery row starts the system permission request, which
        // Robolectric records as a started intent with that action. The request code is 101.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(menu, R.id.linear_my_gallery).getAction());
        Object first = shadowOf(menu).getLastRequestedPermission();
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);

        // Rationale true selects the deny message, and the positive button asks again with code
        // 101 as a new request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        menu.onRequestPermissionsResult(101, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(menu.getString(R.string.permission_deny_message), dialogMessage());
        positive();
        assertNotSame(first, shadowOf(menu).getLastRequestedPermission());
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);
        // The re-request left an intent in the queue; clearing it makes the next read return the
        // settings intent.
        shadowOf(menu).clearNextStartedActivities();

        // Rationale false selects the remember message, and its positive button opens this app's
        // details page in system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read, false);
        menu.onRequestPermissionsResult(101, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(menu.getString(R.string.permission_remember_message), dialogMessage());
        positive();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());

        // The grant is recorded before the callback so that a granted result leads straight to the
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        menu.onRequestPermissionsResult(101, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PhotoGalleryActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes a real 8×8 JPEG into the app's external files directory and returns its file Uri. The
     * editor receives that Uri's path.
     */
    private Uri photo(String name) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void frameResultThenOnePhotoOpensEditorInFrameMode() throws Exception {
        MenuActivity menu = menu();
        // Pick photo first opens PhotoFrameActivity for result 106; only an OK frame result leads
        // on to choosing a photo.
        menu.findViewById(R.id.linear_pick_photo).performClick();
        IntentForResult frames = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(PhotoFrameActivity.class.getName(), frames.intent.getComponent().getClassName());
        assertEquals(106, frames.requestCode);
        PhotoFrames category = new PhotoFrames();
        category.setPhotoFramePosition(3);
        shadowOf(menu).receiveResult(frames.intent, Activity.RESULT_OK, new Intent()
                .putExtra("BUNDLE_KEY_FRAME_PATH", "/frames/3.png").putExtra("BUNDLE_KEY_FRAME_SELECTED", category));

        // After the frame result the menu opens a single-item GET_CONTENT picker.
        IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertFalse(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        Uri photo = photo("one.jpg");
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // The one picked photo opens the editor in PHOTO_FRAME mode with the photo path, and the
        // frame path and selection are passed on unchanged.
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(TypePhotoEditor.PHOTO_FRAME, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
        assertEquals(photo.getPath(), editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));
        assertEquals("/frames/3.png", editor.getStringExtra("BUNDLE_KEY_FRAME_PATH"));
        assertEquals(3, ((PhotoFrames) editor.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED")).getPhotoFramePosition());
    }

    @Test
    public void collageMultiPickOpensEditorWithAtMostSixPaths() throws Exception {
        MenuActivity menu = menu();
        menu.findViewById(R.id.linear_photo_collage).performClick();
        IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        // The collage picker allows multiple selection.
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The clip holds seven photos, p0 to p6. p0 is its first item, so the loop adds items only
        // from index 1 and rewrites p0's file once along the way.
        ClipData clip = ClipData.newRawUri("photos", photo("p0.jpg"));
        ArrayList<String> expected = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Uri uri = photo("p" + i + ".jpg");
            if (i > 0) {
                clip.addItem(new ClipData.Item(uri));
            }
            // Only indexes 0 to 5 are expected, so the seventh photo, p6, must be dropped while
            // the order of the rest is kept.
            if (i < 6) {
                expected.add(uri.getPath());
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, data);

        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(TypePhotoEditor.PHOTO_COLLAGE, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
        assertEquals(expected, editor.getStringArrayListExtra("BUNDLE_KEY_LIST_PATH_COLLAGE"));
    }
}
