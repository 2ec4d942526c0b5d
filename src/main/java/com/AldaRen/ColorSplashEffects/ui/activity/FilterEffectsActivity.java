/*
 * Shows a photo, whose path arrives as an intent extra, in a GPUImage view. The user picks one of
 * a row of filter effects, tunes it with a seek bar, and saves the filtered bitmap as a JPEG whose
 * path goes back as the activity result. onCreate binds the views, loads the image and builds the
 * effect row on a worker thread, which posts the views back to the UI thread. The lock state of
 * each effect is stored as JSON in shared preferences the first time and read back on later runs.
 * Saving checks the storage write permission first, writes off the UI thread and may show an
 * interstitial ad before returning, while locked effects are unlocked through a rewarded video ad.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.AppConst;
import com.AldaRen.ColorSplashEffects.AppUtils;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.RequestCode;
import com.AldaRen.ColorSplashEffects.ui.components.effect.GPUImageFilterTools;
import com.AldaRen.ColorSplashEffects.ui.components.effect.LayoutEffects;
import com.AldaRen.ColorSplashEffects.ui.components.effect.ListLock;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnClickUnlockEffect;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import dg.admob.ManagerRewardedVideoAd;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class FilterEffectsActivity extends BaseActivity implements View.OnClickListener,
        LayoutEffects.OnClickFilter, SeekBar.OnSeekBarChangeListener, OnClickUnlockEffect {
    /**
     * The same key carries the input photo path in the launching intent and the saved photo path
     * in the result intent.
     */
    public static String KEY_PHOTO_APPLY_FILTER_PATH = "PHOTO_APPLY_FILTER_PATH";
    @BindView(R.id.linear_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView aviLoading;
    @BindView(R.id.gpu_image_photo)
    GPUImageView gpuImage;
    @BindView(R.id.effectCancel)
    ImageView imageCancel;
    @BindView(R.id.effectApply)
    ImageView imageApply;
    @BindView(R.id.layoutSeekBar)
    LinearLayout layoutSeekBar;
    @BindView(R.id.seekBarAdjusterEffect)
    SeekBar seekBarAdjuster;
    @BindView(R.id.txtPercentageAdjuster)
    TextView textPercent;
    @BindView(R.id.relative_original)
    RelativeLayout relativeOriginal;
    @BindView(R.id.imageOriginEffect)
    ImageView imageOrigin;
    @BindView(R.id.loadingListEffect)
    ProgressBar loadingEffect;
    @BindView(R.id.listEffect)
    LinearLayout linearListEffects;
    private static final String TAG = "FilterEffectsActivity";

    /**
     * Null until switchFilterTo first runs; onProgressChanged skips the label and the adjust call
     * while it is null.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * The filter now set on the view; switchFilterTo compares its class with the tapped filter's
     * class to decide whether to replace it.
     */
    private GPUImageFilter mFilter;

    private String mFilterName;
    private String mPhotoFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_effects);
        ButterKnife.bind(this);
        hideLoading();
        seekBarAdjuster.setOnSeekBarChangeListener(this);
        layoutSeekBar.setVisibility(View.INVISIBLE);
        // The activity expects to be started through startEffectActivityForResult; without the
        // extra the path is null and new File(null) in the next call throws NullPointerException.
        mPhotoFilePath = getIntent().getStringExtra(KEY_PHOTO_APPLY_FILTER_PATH);
        // Only wires the click listeners of the original, apply and cancel views to onClick.
        loadOriginal();
        handleImage(new File(mPhotoFilePath));
        // The effect row fills in asynchronously, so it stays empty and the list spinner stays
        // visible until the worker thread posts its views.
        loadFilterEffects();
        // The rewarded ad manager is set up here, and the activity passes its resume, pause and
        // destroy events to it further down.
        ManagerRewardedVideoAd.getInstance().init(this,
                "ca-app-pub-0000000000000000/0000000000");
    }

    private void loadOriginal() {
        relativeOriginal.setOnClickListener(this);
        imageApply.setOnClickListener(this);
        imageCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effectApply:
                apply();
                break;
            case R.id.effectCancel:
                finish();
                break;
            case R.id.relative_original:
                // Passing -1 to the deselect helper matches no effect index, so every highlight is
                // cleared. The plain GPUImageFilter then shows the unfiltered photo, and the bar
                // is zeroed and hidden.
                deselectAllSelectedEffect();
                mFilter = new GPUImageFilter();
                gpuImage.setFilter(mFilter);
                seekBarAdjuster.setProgress(0);
                layoutSeekBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Saves the unlock flags and names as JSON under EFFECTS_LOCK, the same key getLockEffect
     * reads.
     */
    private void cacheData(GPUImageFilterTools.FilterList filterList) {
        ListLock lock = new ListLock(filterList.unlocks, filterList.names);
        SharePrefUtils.putString("EFFECTS_LOCK", new Gson().toJson(lock));
    }

    /**
     * Returns null when nothing is stored yet (the empty default), which loadFilterEffects treats
     * as the first run.
     */
    private List<LayoutEffects.UnLock> getLockEffect() {
        String data = SharePrefUtils.getString("EFFECTS_LOCK", "");
        if (!TextUtils.isEmpty(data)) {
            ListLock listLock = new Gson().fromJson(data, ListLock.class);
            return listLock.getLocks();
        }
        return null;
    }

    private void loadFilterEffects() {
        loadingEffect.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so building the filter list does not block the UI.
                final GPUImageFilterTools.FilterList filterList = GPUImageFilterTools.initFilterType();
                List<LayoutEffects.UnLock> locks = getLockEffect();
                // First run: the default unlock states are used and stored. On later runs the
                // stored list is used instead of the defaults.
                if (locks == null) {
                    locks = filterList.unlocks;
                    cacheData(filterList);
                }
                // A final copy is needed because the UI runnable below captures it.
                final List<LayoutEffects.UnLock> finalLocks = locks;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each filter gets one LayoutEffects whose index i ties it to the same
                        // position in names, filters, defaultAdjusters and the lock list. All of
                        // those are read by i, so each must hold at least as many entries as
                        // filters.
                        int totalFilter = filterList.filters.size();
                        for (int i = 0; i < totalFilter; i++) {
                            LayoutEffects layoutEffects = new LayoutEffects(FilterEffectsActivity.this);
                            layoutEffects.setListenerForUnlockAds(FilterEffectsActivity.this);
                            layoutEffects.setIndex(i);
                            layoutEffects.setTitle(filterList.names.get(i));
                            layoutEffects.setImageAndFilter(filterList.filters.get(i),
                                    filterList.defaultAdjusters.get(i));
                            layoutEffects.lockEffect(finalLocks.get(i));
                            layoutEffects.showSelected(false);
                            // Taps on the view reach onFilterClick; taps on its unlock control
                            // reach onUnlockClick through the listener set above.
                            layoutEffects.setClickListener(FilterEffectsActivity.this);
                            linearListEffects.addView(layoutEffects);
                        }
                        loadingEffect.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }).start();

    }

    private void handleImage(File file) {
        Uri uri = Uri.fromFile(file);
        // A URI built by Uri.fromFile has the file scheme, so the image is loaded from the URI's
        // decoded path.
        if ("file".equals(uri.getScheme())) {
            gpuImage.setImage(new File(uri.getPath()));
        } else {
            gpuImage.setImage(uri);
        }
        gpuImage.getGPUImage().requestRender();
        // CENTER_INSIDE scales the photo so the whole image fits inside the view.
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    }

    private void switchFilterTo(final GPUImageFilter filter) {
        // The filter is replaced only when none is set yet or the tapped one is of a different
        // class. If effect A is active and an effect of another class is tapped, it replaces A
        // with a new adjuster. Tapping an effect of A's class keeps A's instance and adjuster. The
        // bar is shown only when the new adjuster can adjust.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImage.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            layoutSeekBar.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onFilterClick(String name, GPUImageFilter filter, int defaultAdjuster, int index) {
        L.e("onFIlterClicked: " + index);
        mFilterName = name;
        // Clears the highlight of every effect except the tapped one, whose own state is left to
        // LayoutEffects.
        deselectLastSelectedEffect(index);
        switchFilterTo(filter);
        gpuImage.requestRender();
        // A default of -1 means the filter has none, so the bar starts at 0. setProgress calls
        // onProgressChanged only when the value changes, so it is applied here as well.
        seekBarAdjuster.setProgress(defaultAdjuster == -1 ? 0 : defaultAdjuster);
        onProgressChanged(seekBarAdjuster, seekBarAdjuster.getProgress(), false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress runs from 0 to the bar's maximum. At 40 the label reads "40%" and the adjuster
        // gets 40. The view is re-rendered even when no adjuster exists yet.
        if (mFilterAdjuster != null) {
            textPercent.setText(progress + "%");
            mFilterAdjuster.adjust(progress);
        }
        gpuImage.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The caller receives the saved path in onActivityResult under KEY_PHOTO_APPLY_FILTER_PATH,
     * with the request code it passed here.
     */
    public static void startEffectActivityForResult(Activity activity, String filePath, int requestCode) {
        Intent intent = new Intent(activity, FilterEffectsActivity.class);
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, filePath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets RESULT_OK with the saved path, then closes the activity.
     */
    private void returnActivity(String path) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, path);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Returns true when the permission is already granted. Otherwise it starts the system request,
     * whose answer arrives in onRequestPermissionsResult with this request code, and returns false
     * so the caller waits for that answer.
     */
    private boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
            return false;
        }
    }


    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // RequestCode.SAVE_PHOTO is the request code used by apply(). If granted, the save runs.
        // If denied and no rationale may be shown (never ask again), only app settings can grant
        // it. Otherwise the user gets the deny dialog and can ask again.
        if (requestCode == RequestCode.SAVE_PHOTO) {
            if (AppUtils.isPermissionAllow(this, permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else if (!shouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE)) {
                openAppSettings();
            } else {
                showDenyDialog(permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
            }
        }
    }

    /**
     * The positive button asks for the permission again with the same request code; the negative
     * button only closes the dialog.
     */
    private void showDenyDialog(final String permission, final int request) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppUtils.requestPermission(FilterEffectsActivity.this, permission, request);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    private void openAppSettings() {
        // The positive button opens the system settings page for this package, the only place a
        // permission blocked by "never ask again" can be granted.
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ExtraUtils.openAppSettings(FilterEffectsActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the save spinner shows, so the activity stays open until the save
        // result arrives.
        if (!aviLoading.isShown()) {
            super.onBackPressed();
        }
    }

    private void apply() {
        // When the permission is not yet granted, the save starts later from
        // onRequestPermissionsResult once it is granted.
        if (isPermissionAllow(RequestCode.SAVE_PHOTO, permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        aviLoading.setIndicator("BallSpinFadeLoaderIndicator");
        aviLoading.smoothToShow();
    }

    private void hideLoading() {
        aviLoading.smoothToHide();
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner, then on a worker thread creates the temp folder, renders the bitmap with
     * the current filter and writes it as a JPEG under the same fixed name each time. The outcome
     * is posted back to the UI thread.
     */
    private void startSavePhoto() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String folder = AppConst.TEMP_PHOTO;
                ExtraUtils.createFolder(folder);
                // The name is appended directly to the folder string, so AppConst.TEMP_PHOTO must
                // end with a path separator.
                final String pathFile = folder + ".ImageEffect.jpg";
                final boolean isSave = ExtraUtils.saveBitmapToJPG(gpuImage.getGPUImage()
                        .getBitmapWithFilterApplied(), pathFile);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSave) {
                            showSaveWithAdsDialog(pathFile);
                        } else {
                            // The write is local, so a failure is a save error whatever the
                            // network state.
                            T.show(R.string.error_save_image);
                        }
                        // The spinner is hidden in both branches, which lets back work again.
                        hideLoading();
                    }
                });
            }
        }).start();
    }

    private void showSaveWithAdsDialog(final String pathFile) {
        // An interstitial is shown only when the random index is 0; any other value returns the
        // path at once.
        int isShowAds = UtilLib.getInstance().getRandomIndex(0, 3);

        if (isShowAds == 0) {
            // Block touches until the interstitial ad is closed
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AdManager.getInstance().showInterstitialAd(new OnAdsListener() {

                @Override
                public void OnLoaded() {

                }

                @Override
                public void OnLoadFail() {

                }

                @Override
                public void OnCloseAds() {
                    // The result is returned only after the ad is closed, then touches are
                    // restored.
                    returnActivity(pathFile);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        } else {
            returnActivity(pathFile);
        }
    }

    /**
     * Clears the highlight of every child whose index differs from indexSelected; -1 clears all of
     * them, since indices start at 0. Every child is cast to LayoutEffects, so the container must
     * hold nothing else.
     */
    private void deselectLastSelectedEffect(int indexSelected) {
        int child = linearListEffects.getChildCount();
        for (int i = 0; i < child; i++) {
            LayoutEffects effects = (LayoutEffects) linearListEffects.getChildAt(i);
            if (effects.getIndex() != indexSelected) {
                effects.showSelected(false);
            }
        }
    }

    private void deselectAllSelectedEffect() {
        deselectLastSelectedEffect(-1);
    }

    /**
     * Required by OnClickUnlockEffect; nothing happens here.
     */
    @Override
    public void onCloseAds() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ManagerRewardedVideoAd.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ManagerRewardedVideoAd.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerRewardedVideoAd.getInstance().onDestroy(this);
    }

    @Override
    public void onUnlockClick(final LayoutEffects layoutEffects) {
        unlockByWatchAds(layoutEffects);
    }

    /**
     * A loaded video shows at once. Offline, a toast is shown and nothing else happens. Otherwise
     * a loading message stays up for 5000 ms, then the manager is checked once more; if a video is
     * still not loaded, a busy toast is shown and a reload is started for the next tap.
     */
    private void unlockByWatchAds(final LayoutEffects layoutEffects) {
        if (ManagerRewardedVideoAd.getInstance().isLoaded()) {
            showRewardVideo(layoutEffects);
            L.e("VIDEO", "unlockByWatchAds 1");
        } else {
            boolean isNetwork = UtilLib.getInstance().haveNetworkConnection(this);
            if (!isNetwork) {
                T.show(R.string.message_not_connect_network);
                L.e("VIDEO", "unlockByWatchAds 2");
            } else {
                UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_loading_ads));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UtilLib.getInstance().hideLoading();
                        if (ManagerRewardedVideoAd.getInstance().isLoaded()) {
                            showRewardVideo(layoutEffects);
                            L.e("VIDEO", "unlockByWatchAds 4");
                        } else {
                            L.e("VIDEO", "unlockByWatchAds 5");
                            T.show(R.string.text_video_system_busy);
                            ManagerRewardedVideoAd.getInstance().reload();
                            L.e("VIDEO", "unlockByWatchAds 6");
                        }
                    }
                }, 5000);
            }
        }
    }

    /**
     * The effect is unlocked only from the onRewarded callback.
     */
    private void showRewardVideo(final LayoutEffects layoutEffects) {
        ManagerRewardedVideoAd.getInstance().showRewardedVideo(new ManagerRewardedVideoAd.MyRewardedVideoAdListenerRewarded() {
            @Override
            public void onRewarded() {
                layoutEffects.unlockEffectWithAds();
            }
        });
    }
}
