/*
 * Shows the saved photos in a four-column grid, newest first, and opens a detail screen for the
 * tapped photo. On create it binds the views and wires the back button. It then loads the photos
 * at once if read-storage permission is held, or asks for it; the permission callback loads them
 * once granted or shows one of two dialogs when denied. Loading scans the folder on a worker
 * thread and hands the sorted array back to the UI thread, which builds the adapter or closes the
 * screen when nothing is found. A public static flag makes onResume rescan, and a per-instance key
 * ties the ad view created here to its release in onDestroy.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AldaRen.ColorSplashEffects.AppConst;
import com.AldaRen.ColorSplashEffects.AppUtils;
import com.AldaRen.ColorSplashEffects.CustomLayoutAdvanced;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.adapter.GalleryAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoGalleryActivity";
    /**
     * Ties the storage permission request to its result handler; only results carrying this code
     * are acted on.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;
    @BindView(R.id.layoutAdMob)
    LinearLayout mLayoutAds;
    @BindView(R.id.text_action_bar_title)
    TextView textTitle;
    @BindView(R.id.btnBack)
    LinearLayout btnBack;
    @BindView(R.id.btnHome)
    TextView btnHome;
    @BindView(R.id.view_shadow_top_common)
    View viewShadow;
    @BindView(R.id.grid_gallery_photo)
    GridView gridPhoto;

    /**
     * Files backing the grid, newest first; null until a scan returns at least one file, and
     * passed whole to the detail screen.
     */
    private List<File> mPhotoFiles;
    /**
     * Checked on every resume: when true the grid is rescanned and the flag reset, so any code
     * that changes the photo files can set it to force a refresh.
     */
    public static boolean FILE_CHANGED = false;
    /**
     * Built from the creation time in milliseconds so each activity instance gets its own key; the
     * same key registers the ad view here and destroys it in onDestroy.
     */
    public final String keyManagerAd = "" + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        // Fills the bound view fields; must run after setContentView so the views exist, and
        // before any of those fields is used below.
        ButterKnife.bind(this);

        textTitle.setText(R.string.text_title_gallery);
        gridPhoto.setOnItemClickListener(PhotoGalleryActivity.this);
        // Fixes the grid at four columns, overriding any column count from the layout.
        gridPhoto.setNumColumns(4);

        btnHome.setVisibility(View.GONE);

        // The back button goes through the library's touch helper rather than a plain click
        // listener, and ends in onBackPressed.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBack, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        //XU LY MO GALLERY
        if (AppUtils.isPermissionAllow(PhotoGalleryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }

        // The container's height is set only when an ad reports loaded; load failure and close
        // leave the layout unchanged.
        AdManager.getInstance().createAdvancedAndAddView(this, mLayoutAds, CustomLayoutAdvanced.getAdMobView100dp(this),
                CustomLayoutAdvanced.getFacebookView100dp(this), AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                    @Override
                    public void OnLoaded() {
                        int height = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(), PhotoGalleryActivity.this);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutAds.getLayoutParams();
                        params.height = height;
                        mLayoutAds.setLayoutParams(params);
                    }

                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, keyManagerAd);
    }

    //REQUEST READ STORAGE PERMISSION
    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            // Re-checks the permission itself rather than reading grantResults.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //PERMISSION ALLOW - DO CUSTOM
                reloadPhoto();
            } else {
                //PERMISSION DENIED
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //Click REMEMBER DENIED
                    L.e(TAG, "Click button REMEMBER DENIED");
                    // No rationale after a denial means the user chose not to be asked again, so a
                    // different dialog is shown than for a plain denial.
                    AppUtils.showRememberDialog(this);
                } else {
                    //CLICK BUTTON DENIED
                    showDenyDialog();
                    L.e(TAG, "DENIED");
                }
            }
        }
    }

    private void showDenyDialog() {
        // The dialog's button re-runs the permission request, letting the user return to the
        // system prompt after a plain denial.
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    //RELOAD PHOTO
    private void reloadPhoto() {
        // Catches failures in starting the load; exceptions thrown inside the worker thread are
        // not caught here.
        try {
            showListPhoto();
        } catch (Exception ex) {
            ex.printStackTrace();
            T.show("" + ex.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        // The flag is cleared after the reload starts, so later resumes skip rescanning unless it
        // is set again.
        if (FILE_CHANGED) {
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    //SHOW LIST PHOTO
    private void showListPhoto() {
        // Listing and sorting run off the UI thread; results go back through runOnUiThread because
        // the grid and adapter must be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File[] files = getListImageFromSDCard();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null means the folder is missing or could not be listed, and empty means
                        // no name matched; both show the message and close the screen.
                        if (files != null && files.length > 0) {
                            // Copied into a resizable ArrayList, which is also what makes the
                            // later Serializable cast hold.
                            mPhotoFiles = new ArrayList<>(Arrays.asList(files));
                            GalleryAdapter adapter = new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles);
                            gridPhoto.setAdapter(adapter);
                            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
                        } else {
                            T.show(R.string.message_no_photo);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    //LOAD ALL PHOTO FROM SDCARD
    private File[] getListImageFromSDCard() {
        // Only the top level of the save folder is scanned. A name is kept if it ends with any
        // accepted extension, compared case-sensitively and by suffix only.
        File fileDirectory = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        if (fileDirectory.exists()) {
            File files[] = fileDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (name.endsWith(ext))
                            return true;
                    }
                    return false;
                }
            });
            if (files != null) {
                // listFiles has no set order: oldest first here, then the reverse puts newest first.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Long.compare avoids the overflow that subtracting two timestamps could
                        // cause.
                        return Long.compare(a.lastModified(), b.lastModified());
                    }
                });
                // Arrays.asList is a view backed by the array, so reversing it reorders the array
                // itself.
                Collections.reverse(Arrays.asList(files));
            }
            return files;
        }
        // The caller treats a missing folder the same as an empty one.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad registered under this instance's key.
        AdManager.getInstance().destroy(keyManagerAd);
    }

    /**
     * A second back control, bound through the view binding's debounced listener, which also leads
     * to onBackPressed.
     */
    @OnClick({R.id.image_back})
    public void onClick(View v) {
        onBackPressed();
    }

    private void gotoPhotoDetail(String photoPath) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", photoPath);
        // The whole list goes along with the selected path, so the detail screen receives every
        // file.
        bundle.putSerializable("LIST_PHOTO", (Serializable) mPhotoFiles);

        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast relies on the adapter's items being File objects.
        File file = (File) adapterView.getAdapter().getItem(position);
        gotoPhotoDetail(file.getAbsolutePath());
    }
}
