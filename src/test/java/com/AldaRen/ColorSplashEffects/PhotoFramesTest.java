/*
 * Drives PhotoFrameActivity under Robolectric against the local ContentServer. It checks how the
 * frame list is fetched, written to default shared preferences and later read back or fetched
 * again. It checks that tapping a frame requests write-storage permission and, once that is
 * granted, saves the served image and returns its path and PhotoFrames selection as the activity
 * result. It also covers starting offline, a denied permission, and rebuilding the fragment and
 * the activity. setUp and tearDown both clear the remote config and delete the saved-frames tree,
 * so every test starts with no remote counter and no frames on disk.
 */
package com.AldaRen.ColorSplashEffects;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.AldaRen.ColorSplashEffects.ui.activity.PhotoFrameActivity;
import com.AldaRen.ColorSplashEffects.ui.fragment.ListFrameFragment;
import com.bazooka.networklibs.core.model.PhotoFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import contentserver.ContentServer;

/** PhotoFrameActivity against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFramesTest {
    /**
     * The single permission these tests request, grant or deny for saving a frame.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The remote config is set through a static call, so it is reset here to keep a counter
        // set by an earlier test from reaching this one.
        ContentServer.setRemoteConfig(null);
        // Starting with no saved-frames directory means every file check below sees only what the
        // current test wrote.
        deleteTree(new File(AppConst.ROOT_SAVE_FRAMES));
    }

    @After
    public void tearDown() {
        ContentServer.setRemoteConfig(null);
        deleteTree(new File(AppConst.ROOT_SAVE_FRAMES));
    }

    @Test
    public void firstVisitFetchesAndCachesThenTappedFrameIsAskedForSavedAndReturned() throws Exception {
        PhotoFrameActivity activity = openFromMenu();
        // The list arrives asynchronously, so the looper is idled until the grid has an adapter;
        // the assertion fails if that never happens.
        assertTrue(TestSupport.idleUntil(() -> grid(activity) != null && grid(activity).getAdapter() != null));
        assertEquals("Classic", title(activity));
        // The served category is Classic, which fills four grid cells and names the action bar
        // title.
        assertEquals(4, grid(activity).getAdapter().getCount());
        // The fetched list is stored in CACHE_FRAMES as JSON, which is why the name is matched
        // with its quotes.
        assertTrue(prefs().getString("CACHE_FRAMES", "").contains("\"Classic\""));

        // Position 1 is the second cell; the saved file and the returned selection both use 2, so
        // the numbering is one-based.
        grid(activity).performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(WRITE, request.requestedPermissions[0]);
        // The grant is recorded on the application before the callback runs, so any permission
        // check made inside the callback also sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(request.requestCode, new String[]{WRITE}, new int[]{PERMISSION_GRANTED});
        // The download and save happen after the callback returns, and the activity finishes only
        // once they are done, hence the idle loop.
        assertTrue(TestSupport.idleUntil(activity::isFinishing));

        // The path format takes the folder and then the frame number; formatting with the same
        // default locale makes the string match the saved path exactly.
        String path = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH, "Classic", 2);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(path, result.getStringExtra("BUNDLE_KEY_FRAME_PATH"));
        PhotoFrames selected = (PhotoFrames) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals("Classic", selected.getFolder());
        assertEquals(2, selected.getPhotoFramePosition());
        // The expected image is decoded from stubs/server-data under ContentServer.FRAMES.
        Bitmap served = BitmapFactory.decodeFile("stubs/server-data/" + ContentServer.FRAMES + "Classic/frame2.png");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // sameAs compares pixels, so the saved file must decode to the same image, not merely
        // exist.
        assertTrue(served.sameAs(saved));
    }

    @Test
    public void laterVisitReadsCacheWhileCounterUnchangedAndFetchesWhenItChanges() throws Exception {
        // A stored counter of 1 plus a one-entry cached list; with the remote config cleared in
        // setUp, the test expects the cache to be shown without a fetch.
        prefs().edit().putInt("RELOAD_PHOTO_FRAME", 1).putString("CACHE_FRAMES",
                "{\"listPhotoFrames\":[{\"name\":\"Cached\",\"folder\":\"Love\",\"totalImage\":1}]}").commit();
        PhotoFrameActivity cached = openFromMenu();
        assertTrue(TestSupport.idleUntil(() -> grid(cached) != null && grid(cached).getAdapter() != null));
        assertEquals("Cached", title(cached));
        // The cached entry has totalImage 1 and the grid shows exactly one cell.
        assertEquals(1, grid(cached).getAdapter().getCount());

        // A remote counter of 2 differs from the stored 1, so the next open must fetch again, then
        // store the new counter and overwrite the cache.
        ContentServer.setRemoteConfig("{\"COLOR_SPLASH_EFFECTS_REQUEST_LIST_PHOTO_FRAME\": 2}");
        PhotoFrameActivity fetched = openFromMenu();
        assertTrue(TestSupport.idleUntil(() -> grid(fetched) != null && grid(fetched).getAdapter() != null));
        assertEquals("Classic", title(fetched));
        assertEquals(4, grid(fetched).getAdapter().getCount());
        assertEquals(2, prefs().getInt("RELOAD_PHOTO_FRAME", 0));
        assertTrue(prefs().getString("CACHE_FRAMES", "").contains("\"Classic\""));
    }

    @Test
    public void offlineWithNoCacheShowsMessageAndFinishes() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network and nothing cached, the activity gives up during setup, so no
        // idling is needed before checking that it is finishing and shows the toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        PhotoFrameActivity activity = openFromMenu();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStorageShowsDenyDialogThatAsksAgainAndSavesNothing() throws Exception {
        PhotoFrameActivity activity = openFromMenu();
        assertTrue(TestSupport.idleUntil(() -> grid(activity) != null && grid(activity).getAdapter() != null));
        grid(activity).performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With rationale set to true the deny dialog is chosen; SplashMenuTest shows that false
        // leads to the remember dialog instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.onRequestPermissionsResult(request.requestCode, new String[]{WRITE}, new int[]{PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_deny_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button asks for the permission again, which Robolectric records as a new
        // request object.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(request, again);
        assertEquals(WRITE, again.requestedPermissions[0]);
        assertFalse(activity.isFinishing());
        // The check passes when the directory is missing or empty, meaning nothing was saved after
        // the denial.
        assertFalse(new File(AppConst.ROOT_SAVE_FRAMES).exists()
                && new File(AppConst.ROOT_SAVE_FRAMES).list().length > 0);
    }

    @Test
    public void frameGridIsFilledAgainWhenItsViewIsRebuiltAndTheScreenSurvivesRecreation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFrameActivity.class);
        // Built directly rather than through openFromMenu so the controller is kept for recreate
        // below.
        ActivityController<PhotoFrameActivity> controller = Robolectric.buildActivity(PhotoFrameActivity.class, intent).setup();
        PhotoFrameActivity activity = controller.get();
        assertTrue(TestSupport.idleUntil(() -> grid(activity) != null && grid(activity).getAdapter() != null));
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment list = listFragment(activity);
        // commitNow applies each transaction synchronously, so detaching and re-attaching tears
        // down and rebuilds the fragment's view, and the grid can be checked straight away for
        // four refilled cells.
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();
        assertEquals(4, grid(activity).getAdapter().getCount());

        // recreate destroys the activity and builds a new one, and controller.get then returns the
        // new instance. The fragment reporting that instance as its activity shows it was moved
        // onto the new screen.
        controller.recreate();
        TestSupport.idle();
        assertSame(controller.get(), listFragment(controller.get()).getActivity());
        assertFalse(controller.get().isFinishing());
    }

    /** As MenuNative's "pick photo" starts it (for result 106, no extras). */
    private static PhotoFrameActivity openFromMenu() {
        // setup runs the activity through create, start and resume, so the first list load is
        // already under way when it returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFrameActivity.class);
        return Robolectric.buildActivity(PhotoFrameActivity.class, intent).setup().get();
    }

    private static Fragment listFragment(PhotoFrameActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first ListFrameFragment found, or null when none is attached.
            if (fragment instanceof ListFrameFragment) return fragment;
        }
        return null;
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.grid_photo_Frames);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_action_bar_title)).getText().toString();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Deletes depth first because File.delete fails on a non-empty directory. listFiles gives null
     * for a plain file or a missing path, so those go straight to delete, and any failed delete is
     * ignored.
     */
    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
