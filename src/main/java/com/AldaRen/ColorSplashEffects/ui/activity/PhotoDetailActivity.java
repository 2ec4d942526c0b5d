/*
 * Shows a list of image files, passed in by the starting intent, as swipeable pages and acts on
 * the page in view. onCreate sizes the footer tools, finds the start page by matching each file's
 * absolute path to the selected one, and calls showListPhoto. showListPhoto needs read-storage
 * permission and otherwise requests it, and onRequestPermissionsResult retries it. Share,
 * wallpaper, delete and edit all read the current page's file through getCurrentPhoto. The pager
 * adapter and the activity share the one mPhotoFiles list, so a deletion removes the entry there
 * and rebuilds the pager from it.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AldaRen.ColorSplashEffects.AppUtils;
import com.AldaRen.ColorSplashEffects.CustomLayoutAdvanced;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.enums.TypePhotoEditor;
import com.AldaRen.ColorSplashEffects.ui.fragment.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * This is a class whichs to show and edit photo.
 */
public class PhotoDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoDetailActivity";
    /**
     * Request code for the read-storage permission; onRequestPermissionsResult acts only on
     * results carrying it.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 2222;
    /**
     * Icon and footer sizes in pixels on a 720 by 1280 reference screen; resizeToolAction scales
     * them to the real screen.
     */
    private static final int ICON_ORIGIN_WIDTH = 139;
    private static final int ICON_ORIGIN_HEIGHT = 117;
    private static final int FOOTER_ORIGIN_HEIGHT = 178;

    @BindView(R.id.image_back_gallery)
    ImageView mImageBack;
    @BindView(R.id.image_edit_photo)
    ImageView mImageEdit;
    @BindView(R.id.image_share_photo)
    ImageView mImageShare;
    @BindView(R.id.image_set_wallpaper)
    ImageView mImageSetWallpaper;
    @BindView(R.id.image_delete_photo)
    ImageView mImageDelete;
    @BindView(R.id.pager_photo)
    ViewPager mPager;
    @BindView(R.id.linear_root_footer)
    LinearLayout rootFooter;
    @BindView(R.id.view_shadow_bottom_common)
    View viewShadowBottom;
    @BindView(R.id.layoutAdMob)
    LinearLayout mLayoutAds;
    /**
     * Stays null until showListPhoto finds the permission granted and the list non-empty; every
     * action checks it first.
     */
    private ListImageAdapter mAdapter;
    /**
     * The same list object is read and shrunk by ListImageAdapter, so removals there are seen
     * here.
     */
    private List<File> mPhotoFiles;
    /**
     * Page shown when the pager is built: the selected file's index at start, and 0 after a
     * deletion.
     */
    private int mInitialPosition = 0;
    /**
     * Key passed with this screen's ad request, built from the construction time in milliseconds,
     * so instances built in different milliseconds get different keys.
     */
    public final String keyManagerAd = "" + System.currentTimeMillis();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        // Binding must come first, because resizeToolAction and the ad code below use the bound
        // views.
        ButterKnife.bind(this);
        resizeToolAction();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The starting intent must carry extras, and LIST_PHOTO must hold a serialized List of
        // File.
        String imageSelected = bundle.getString("IMAGE_SELECTED");
        mPhotoFiles = (List<File>) bundle.getSerializable("LIST_PHOTO");
        // A null list skips the pager entirely, which leaves mAdapter null and every action
        // disabled.
        if (mPhotoFiles != null) {
            L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
            int length = mPhotoFiles.size();
            // Linear search by absolute path. For example, list [a.jpg, b.jpg, c.jpg] with b.jpg
            // selected gives 1, and an unmatched path leaves 0.
            for (int i = 0; i < length; i ++) {
                String s = mPhotoFiles.get(i).getAbsolutePath();
                if (s.equals(imageSelected)) {
                    mInitialPosition = i;
                    L.d(TAG, "INITIAL POSITION:" + mInitialPosition);
                    break;
                }
            }
            showListPhoto();
        }
        NativeAppInstallAdView adMobView = CustomLayoutAdvanced
                .getAdMobView100dp(this);
        RelativeLayout facebookView = CustomLayoutAdvanced
                .getFacebookView100dp(this);
        int colorBackground = ExtraUtils
                .getColor(this, R.color.color_bkg_bottom_photo);
        // Both ad layouts get the footer background colour before being handed to the ad manager.
        LinearLayout adMobLayout = adMobView.findViewById(R.id.mainView);
        RelativeLayout facebookLayout = facebookView.findViewById(R.id.mainView);
        adMobLayout.setBackgroundColor(colorBackground);
        facebookLayout.setBackgroundColor(colorBackground);
        AdManager.getInstance().createAdvancedAndAddView(this,mLayoutAds,adMobView,facebookView, AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
            @Override
            public void OnLoaded() {
                // The container's height is set only once an ad has loaded; the close and failure
                // callbacks leave it unchanged.
                int height =(int)ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(),PhotoDetailActivity.this);
                LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) mLayoutAds.getLayoutParams();
                lParam.height = height;
                mLayoutAds.setLayoutParams(lParam);
            }

            @Override
            public void OnCloseAds() {

            }

            @Override
            public void OnLoadFail() {

            }
        },keyManagerAd);
    }

    /**
     * This is a method which to init views.
     */
    private void resizeToolAction() {
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
        int widthScreen = displayMetrics.widthPixels;
        int heightScreen = displayMetrics.heightPixels;
        // Multiplying before dividing keeps integer precision. On a 1080x1920 screen, w =
        // 1080*139/720 = 208 and h = 1920*117/1280 = 175.
        int w = widthScreen * ICON_ORIGIN_WIDTH / 720;
        int h = heightScreen * ICON_ORIGIN_HEIGHT / 1280;
        ExtraUtils.setLayoutParams(mImageShare, w, h);
        ExtraUtils.setLayoutParams(mImageDelete, w, h);
        // The wallpaper icon is wider (176 reference px) but keeps the same height as share and
        // delete.
        w = widthScreen * 176 / 720;
        ExtraUtils.setLayoutParams(mImageSetWallpaper, w, h);
        h = heightScreen * FOOTER_ORIGIN_HEIGHT / 1280;
        // The footer scales with screen height and the shadow keeps 13/178 of it. On 1080x1920 the
        // footer is 1920*178/1280 = 267 px and the shadow is 13*267/178 = 19 px.
        rootFooter.getLayoutParams().height = h;
        viewShadowBottom.getLayoutParams().height = 13 * h / FOOTER_ORIGIN_HEIGHT;
        // Back and edit use this touch listener rather than the click binding. onClick is a field
        // initialized at construction, so it is already set here.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageBack, onClick);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageEdit, onClick);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the permission state afresh rather than reading grantResults. If granted, it
        // builds the pager. If denied but a rationale may be shown, it explains and offers to ask
        // again. If denied with no rationale allowed, it calls AppUtils.showRememberDialog.
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showListPhoto();
                L.e("Click button isPermissionAllow");
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                L.e("DENIED");
                showDenyDialog();
            } else {
                L.e("Click button DENIED");
                AppUtils.showRememberDialog(this);
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Asking again loops back into onRequestPermissionsResult with the same request
                // code.
                requestPermission();
            }
        });
    }

    /**
     * Each action is skipped until the pager has its adapter (list given and storage granted) and
     * while the list is empty, because getCurrentPhoto needs an adapter and an item.
     */
    @OnClick({R.id.image_share_photo, R.id.image_set_wallpaper, R.id.image_delete_photo})
    public void OnClick(View view) {
        int idView = view.getId();
        switch (idView) {
            case R.id.image_share_photo:
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    File currentPhoto = getCurrentPhoto();
                    shareImage(currentPhoto);
                }
                break;
            case R.id.image_set_wallpaper:
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    File currentPhoto = getCurrentPhoto();
                    setWallpaper(currentPhoto);
                }
                break;
            case R.id.image_delete_photo:
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    deletePhoto(getCurrentPhoto());
                }
                break;
            default:
                break;
        }
    }

    /**
     * This is a method which to set wallpaper.
     * @param imagePath is the path to image.
     */
    private void setWallpaper(File imagePath) {
        if (ExtraUtils.getCurrentSdkVersion() >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ACTION_ATTACH_DATA with an image type lets the user pick an app that uses the image,
        // such as one that sets the wallpaper.
        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        Uri wallpaperUri = Uri.fromFile(imagePath);
        wallpaperIntent.setDataAndType(wallpaperUri, "image/*");
        wallpaperIntent.putExtra("jpg", "image/*");
        startActivityForResult(Intent.createChooser(wallpaperIntent,
                getString(R.string.text_set_wallpaper)), 1);
    }

    private File getCurrentPhoto() {
        // getItem builds a new ImageFragment for the current index rather than fetching the
        // displayed one. newInstance sets its file through init, so getImageSource works without
        // the fragment being attached. Callers must make sure an adapter exists and the list is
        // non-empty.
        ListImageAdapter adapter = (ListImageAdapter) mPager.getAdapter();
        ImageFragment fragment = (ImageFragment) adapter.getItem(mPager.getCurrentItem());
        return fragment.getImageSource();
    }

    /**
     * This is a method which to require read external storage permission.
     */
    private void requestPermission() {
        AppUtils.requestPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * This is a method which to show list photo.
     */
    private void showListPhoto() {
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // With permission granted, an empty or missing list closes the screen; this is also
            // how the activity ends after its last photo is deleted.
            if (mPhotoFiles == null || mPhotoFiles.size() <=0) {
                T.show(R.string.message_no_photo);
                finish();
                return;
            }
            // A new adapter on each call recreates every page from the current mPhotoFiles.
            mAdapter = new ListImageAdapter(getSupportFragmentManager());
            mPager.setAdapter(mAdapter);
            mPager.setCurrentItem(mInitialPosition);
        } else {
            requestPermission();
        }
    }

    /**
     * The file is kept in a field and in the fragment's arguments, so a fragment that the system
     * restores gets it back in onCreate.
     */
    public static class ImageFragment extends BaseFragment {
        private ImageView mImage;

        private File mImageFile;

        public static ImageFragment newInstance(File imageFile) {
            ImageFragment fragment = new ImageFragment();
            fragment.init(imageFile);
            Bundle args = new Bundle();
            args.putSerializable("IMAGE_FILE", imageFile);
            fragment.setArguments(args);
            return fragment;
        }

        public void init(File imageFile) {
            this.mImageFile = imageFile;
        }

        public File getImageSource () {
            return mImageFile;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            init((File) getArguments().getSerializable("IMAGE_FILE"));
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The page is an ImageView built in code; CENTER_INSIDE shrinks large images to fit
            // and never enlarges small ones.
            mImage = new ImageView(getContext());
            mImage.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return mImage;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (mImageFile != null) {
                // Glide loads by path with a placeholder and a fade-in, and
                // DiskCacheStrategy.SOURCE caches the original file data rather than resized
                // results. No load happens when no file was given.
                Glide.with(this).load(mImageFile.getAbsolutePath()).placeholder(R.drawable.mylibsutil_bg_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).animate(R.anim.fade_in).into(mImage);
            }
        }
    }

    /**
     * An inner class that reads the activity's mPhotoFiles directly, so getCount and getItem
     * follow every change to that list.
     */
    private class ListImageAdapter extends FragmentStatePagerAdapter {

        ListImageAdapter(FragmentManager fm) {
            super(fm);
        }

        void removePosition(int position) {
            // Removing shifts later entries down one index. notifyDataSetChanged then makes the
            // pager drop and rebuild every page, because getItemPosition answers POSITION_NONE, so
            // no page keeps a stale file.
            mPhotoFiles.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int index) {
            File imageFile = mPhotoFiles.get(index);
            return ImageFragment.newInstance(imageFile);
        }

        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * This is a method which to delete current photo.
     */
    private void deletePhoto(final File imageSource) {
        // A null or already missing file is ignored, and no dialog is shown.
        if (imageSource == null || !imageSource.exists()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_delete_photo);
        builder.setPositiveButton(R.string.text_button_yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a successful delete changes the list; on failure the dialog just
                        // closes.
                        if (imageSource.delete()) {
                            ExtraUtils.scanFile(PhotoDetailActivity.this, imageSource.getAbsolutePath());
                            T.show(R.string.message_photo_deleted);
                            // Removes the entry at the page in view. Resetting to 0 makes
                            // showListPhoto rebuild the pager at the first photo, or finish the
                            // activity if the list is now empty.
                            mAdapter.removePosition(mPager.getCurrentItem());
                            mInitialPosition = 0;
                            showListPhoto();
                            PhotoGalleryActivity.FILE_CHANGED = true;
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(
                R.string.text_button_no, null);
        builder.create().show();
    }

    /**
     * This is method to share image.
     * @param imagePath is the image's path.
     */
    private void shareImage(File imagePath) {
        // The message is a prefix followed by this app's store page address, built from its
        // package name. The prefix changes when AppUtils.isLocaleVn returns true.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String locale = "Photo create by: ";
        if (AppUtils.isLocaleVn()) {
          locale =  "Ảnh được tạo bởi: ";
        }
        String message = locale + link ;
        UtilLib.getInstance().shareImageAndText(this,imagePath.getAbsolutePath(),getString(R.string.app_name),message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the back and edit icons registered in resizeToolAction. Back finishes the activity;
     * edit starts PhotoEditorActivity with the current file's path and the PHOTO_EDITOR type as
     * extras.
     */
    private OnCustomClickListener onClick = new OnCustomClickListener() {
        @Override
        public void OnCustomClick(View v, MotionEvent event) {
            int idView = v.getId();
            switch (idView) {
                case R.id.image_back_gallery:
                    finish();
                    break;
                case R.id.image_edit_photo:
                    // Skipped, like the other actions, while the pager has no adapter.
                    if (mAdapter == null) break;
                    String pathImage = getCurrentPhoto().getAbsolutePath();
                    Intent intentStartNext = new Intent(PhotoDetailActivity.this, PhotoEditorActivity.class);
                    intentStartNext.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR",pathImage);
                    intentStartNext.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR",TypePhotoEditor.PHOTO_EDITOR);
                    startActivity(intentStartNext);
                    break;
                default:
                    break;
            }
        }
    };
}
