/*
 * Lets the user pick a photo frame and hands the saved frame back to the caller. The category list
 * comes from a JSON cache in SharedPreferences or from a web service, and is shown through a pager
 * of ListFrameFragment pages. A Firebase Remote Config counter, compared with the stored
 * "RELOAD_PHOTO_FRAME" value, decides whether the cache is stale, while a timeout runnable races
 * the fetch and falls back to the cache. Fragments report clicks through onPassDataToActivity and
 * read mPhotoCategorySelected through getDataFromActivity. A frame click asks for write storage
 * permission, then downloads the frame, saves it as PNG and returns its path.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.AppConst;
import com.AldaRen.ColorSplashEffects.AppUtils;
import com.AldaRen.ColorSplashEffects.BuildConfig;
import com.AldaRen.ColorSplashEffects.FirebaseConstants;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.custom.NonSwipeableViewPager;
import com.AldaRen.ColorSplashEffects.ui.enums.Redirect;
import com.AldaRen.ColorSplashEffects.ui.fragment.ListFrameFragment;
import com.AldaRen.ColorSplashEffects.ui.interfaces.ICommunicateActivity;
import com.bazooka.firebasetrackerlib.FirebaseUtils;
import com.bazooka.firebasetrackerlib.RemoteConfigUtils;
import com.bazooka.firebasetrackerlib.TimeoutUtils;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {

    private static final String TAG = "PhotoFrameActivity";
    /**
     * Request code passed with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 1212;
    /**
     * Page count reported by ListCategoryFrameAdapter.getCount.
     */
    private static final int MAX_PAGE = 1;
    @BindView(R.id.text_action_bar_title)
    TextView textTitle;
    @BindView(R.id.btnBack)
    LinearLayout btnBack;
    @BindView(R.id.btnHome)
    TextView btnHome;
    @BindView(R.id.view_shadow_top_common)
    View viewShadow;
    @BindView(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;
    private List<PhotoFrames> arrData;
    public static final String MENU_GO_PHOTO_FRAME = "MENU_GO_PHOTO_FRAME";
    /**
     * Defaults to true; when false, leaving from the first page starts MenuActivity in a fresh,
     * cleared task instead of just finishing.
     */
    private boolean isMenuGoPhotoFrame = true;
    private String mJsonCached;
    private PhotoFrames mPhotoCategorySelected;
    /**
     * Index of the clicked frame; it selects the download URL and file name and is stored on the
     * category returned in the result.
     */
    private int mPhotoFramePosition;
    private PhotoFrames mPhotoFrameSelected;
    private FirebaseUtils firebaseUtils;
    private TimeoutUtils timeoutUtils;
    /**
     * timeout and isCompleted let only the first of the fetch callback and the timeout runnable
     * load data; each side checks the other's flag before acting.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;
    /**
     * Keys are the creation time followed by "1" or "2", so time 500 gives "5001" and "5002";
     * onDestroy releases the ad entries under these keys.
     */
    public final String keyManagerAdCategoryFrame = System.currentTimeMillis() + "" + 1;
    public final String keyManagerAdListFrame = System.currentTimeMillis() + "" + 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        ButterKnife.bind(this);
        L.e(TAG, "");
        L.e(TAG, "keyManagerAdCategoryFrame = " + keyManagerAdCategoryFrame);
        L.e(TAG, "keyManagerAdListFrame = " + keyManagerAdListFrame);
        L.e(TAG, "");
        // Extras may be absent, in which case isMenuGoPhotoFrame keeps its default of true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isMenuGoPhotoFrame = bundle.getBoolean(MENU_GO_PHOTO_FRAME, true);
        }

        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(this);
        setPageTitle(getString(R.string.text_title_photo_frames));
        btnHome.setVisibility(View.GONE);
        // The back button is routed through onBackPressed so the pending timeout is cancelled and
        // the pager logic applies.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBack, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        loadPhotoFrames();
    }

    private void loadPhotoFrames() {
        // With an empty cache there is nothing to compare against Remote Config, so the list is
        // requested directly; without a network the activity closes.
        mJsonCached = getFrameDataFromCached();
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                // Stores 1, the same value getLastCached returns when nothing is stored, before
                // the first server load.
                cachedReloadFrame(1);
//                LOAD PHOTO FRAMES WITH DEFAULT SERVER URL
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }

        } else {
            checkFirebase();
        }
    }

    private int getLastCached() {
        // Returns 1 when the counter was never written.
        return SharePrefUtils.getInt("RELOAD_PHOTO_FRAME", 1);
    }

    private void cachedReloadFrame(int lastTime) {
        SharePrefUtils.putInt("RELOAD_PHOTO_FRAME", lastTime);
    }

    /**
     * FIRE BASE
     */
    private void checkFirebase() {
        // Both flags are reset so a previous fetch or timeout cannot suppress this round.
        timeout = false;
        isCompleted = false;
        final int lastChanged = getLastCached();
        L.d(TAG, "LAST CHANGED: " + lastChanged);
        // The listener is tied to this activity, and activateFetched runs whether or not the fetch
        // succeeded.
        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // If the timeout already fired, the cache path has been taken and this
                        // late result is ignored.
                        if (!timeout) {
                            isCompleted = true;
                            frc.activateFetched();
                            if (task.isSuccessful()) {
                                // Example: stored counter 3 and remote value 4 means the cached
                                // list is stale, so 4 is stored and the list is reloaded; equal
                                // values reuse the cache.
                                int timesChanged = (int) frc.getLong(FirebaseConstants.FBASE_PHOTO_FRAME);
                                L.d(TAG, "TIMES CHANGED: " + timesChanged);
                                if (timesChanged != lastChanged) {
                                    L.d(TAG, ">> REQUEST NEW...");
                                    cachedReloadFrame(timesChanged);
                                    getListCategoryFrames();
                                } else {
                                    loadDataFromCache();
                                }
                            } else {
                                // A failed fetch keeps whatever is cached.
                                L.d(TAG, "Task UNSUCCESSFUL: ");
                                loadDataFromCache();
                            }

                        }
                    }
                });

        //        RUNNABLE TIME OUT NETWORK
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                // Runs after the TimeoutUtils delay; if the fetch has not completed, timeout is
                // set so its callback is skipped, and the cache is used.
                if (!isCompleted) {
                    //        TIME OUT
                    timeout = true;
                    L.d(TAG, "TIMES OUT");
                    loadDataFromCache();
                } else {
                    timeout = false;
                }
            }
        });
    }

    private void loadDataFromCache() {
        // Re-reads the cache because this can run long after loadPhotoFrames; an empty cache falls
        // back to the network or closes the activity.
        mJsonCached = getFrameDataFromCached();
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            //                LOAD PHOTO FRAMES CACHED
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            // The JSON was written by getListCategoryFrames from the same Data type, so it parses
            // back into the category list.
            Data data = new Gson().fromJson(mJsonCached, Data.class);
            arrData = data.getListPhotoFrames();
            setFramesAdapter();
        }
    }

    private void setPageTitle(String name) {
        textTitle.setText(name);
    }

    @Override
    public void onBackPressed() {
        // Cancels a pending timeout so it cannot load data after the user leaves.
        if (timeoutUtils != null) {
            timeoutUtils.removeDelay();
        }
        // Page 0 exits with RESULT_CANCELED; any other page returns to page 0.
        if (mViewPager.getCurrentItem() == 0) {
            setResult(RESULT_CANCELED);
            gotoHome();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void gotoHome() {
        // Only when the activity was not opened from the menu is the menu restarted, with the task
        // cleared so no stale screens remain behind it.
        if (!isMenuGoPhotoFrame) {
            Intent intent = new Intent(this, MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        this.finish();
    }

    private void cacheFramesData(String data) {
        // Same key that getFrameDataFromCached reads.
        SharePrefUtils.putString("CACHE_FRAMES", data);
    }

    private String getFrameDataFromCached() {
        return SharePrefUtils.getString("CACHE_FRAMES", "");
    }

    private void getListCategoryFrames() {
        L.d(TAG, "getListCategoryFrames STARTING...");
        // Sends the lowercased current locale with the request; the loading dialog is hidden in
        // both callbacks.
        UtilLib.getInstance().showLoading(this);
        getWebService().getListPhotoFrames("App/PhotoEditor/PhotoFrames/ColorSplashEffects_BPE_NATIVE_PhotoFrames.php", AppUtils.getCurrentLocale().toLowerCase()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                UtilLib.getInstance().hideLoading();
                Data data = response.getData();
                arrData = data.getListPhotoFrames();

                // The whole Data object is serialized so loadDataFromCache and the failure path
                // can parse it back later.
                String json = new Gson().toJson(data);
                cacheFramesData(json);
                setFramesAdapter();
            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
                UtilLib.getInstance().hideLoading();
                // A failed request still shows the last cached list if there is one; otherwise it
                // reports no network and closes.
                mJsonCached = getFrameDataFromCached();
                if (!TextUtils.isEmpty(mJsonCached)) {
//                LOAD PHOTO FRAMES CACHED
                    L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                    Data data = new Gson().fromJson(mJsonCached, Data.class);
                    arrData = data.getListPhotoFrames();
                    setFramesAdapter();
                } else {
                    T.show(R.string.message_not_connect_network);
                    finish();
                }
            }
        });
    }

    private void setFramesAdapter() {
        // A null or empty list leaves the pager without an adapter; otherwise the first category
        // becomes the default selection and its name the page title.
        if (arrData != null && !arrData.isEmpty()) {
            mPhotoCategorySelected = arrData.get(0);
            setPageTitle(mPhotoCategorySelected.getName());
            ListCategoryFrameAdapter adapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(adapter);
        }
    }

    private void nextToListFrame() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * mPhotoCategorySelected must be set before this runs; it gets the frame position so the
     * caller knows which frame of that category was chosen.
     */
    private void finishActivityAndReturn(String framePath) {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_FRAME_PATH", framePath);
        mPhotoCategorySelected.setPhotoFramePosition(mPhotoFramePosition);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int position) {
        // Creates the frames root folder before the bitmap is written under it.
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_FRAMES);
        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_download));
        // Example: folder "abc" and position 3 give SERVER_ENDPOINT +
        // "App/PhotoEditor/PhotoFrames/abc/frame3.png".
        final String url = String.format(Locale.getDefault(), BuildConfig.SERVER_ENDPOINT + "App/PhotoEditor/PhotoFrames/%s/frame%d.png", itemToSave.getFolder(), position);
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();
                        // Uses the same folder and position as the URL, so each downloaded frame
                        // maps to one local file.
                        String fileAbsolutePath = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH, itemToSave.getFolder(), position);
                        // When saving fails the activity stays open. The frame is already
                        // downloaded, so the failure is a save error whatever the network state.
                        if (ExtraUtils.saveBitmapToPNG(resource, fileAbsolutePath)) {
                            finishActivityAndReturn(fileAbsolutePath);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        // The message depends on the current network state: no connection, or a
                        // generic save error.
                        if (!UtilLib.getInstance().haveNetworkConnection(getBaseContext())) {
                            T.show(R.string.message_not_connect_network);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Hides the loading dialog if the request is cleared before it finishes.
                        UtilLib.getInstance().hideLoading();
                    }
                });

    }

    /**
     * FRAGMENT COMMUNICATE
     **/
    @Override
    public void onPassDataToActivity(Redirect redirectCode, Object data, int position) {
        // Payloads that are not PhotoFrames are ignored.
        if (data instanceof PhotoFrames) {
            switch (redirectCode) {
                case FRAME_CATEGORY_CLICK:
                    // Stored before the pager moves so the list fragment can read it through
                    // getDataFromActivity.
                    mPhotoCategorySelected = (PhotoFrames) data;
                    nextToListFrame();
                    break;
                case PHOTO_FRAME_ITEM_CLICK:
                    // Frame and position are stored before the permission check because
                    // onRequestPermissionsResult reads them to resume the save.
                    mPhotoFrameSelected = (PhotoFrames) data;
                    mPhotoFramePosition = position;
                    L.e(TAG, "mPhotoFramePosition = " + mPhotoFramePosition);
                    if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Object getDataFromActivity() {
        // Fragments call this to get the category to show.
        return mPhotoCategorySelected;
    }

    boolean isPermissionAllow(int requestCode, String permission) {
        // Returns true only when already granted; otherwise it starts the request and returns
        // false, and the save resumes in onRequestPermissionsResult.
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // Re-checks the permission itself rather than reading grantResults.
                if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                } else {
                    // When the system will not show a rationale, the request is sent to the app
                    // settings screen; otherwise a dialog offers to ask again.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAppSettings();
                    } else {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                    }
                }
                break;
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        // Confirming asks for the permission again with the same request code, which brings
        // control back to onRequestPermissionsResult.
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
            }
        }, null);
    }

    private void openAppSettings() {
        // Confirming opens this package's system settings page.
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
            }
        }, null);
    }

    /**
     * Each page is a new ListFrameFragment, given this activity both as context and as its
     * ICommunicateActivity.
     */
    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }

        @Override
        public Fragment getItem(int position) {
            return ListFrameFragment.newInstance(PhotoFrameActivity.this, PhotoFrameActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad entries created under this instance's keys.
        AdManager.getInstance().destroy(keyManagerAdCategoryFrame);
        AdManager.getInstance().destroy(keyManagerAdListFrame);
    }
}
