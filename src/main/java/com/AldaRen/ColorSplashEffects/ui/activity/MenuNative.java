/*
 * Drives the main menu screen for a MenuActivity: it binds the menu's views, scales them to the
 * screen width, loads an ad into the menu and routes button taps back to the activity. The private
 * constructor, reached through handlerMenuNative, works in a fixed order: view binding, click
 * listeners, sizing, then loadAds. The views must therefore already be in the activity's window
 * when the constructor runs. The activity is the one piece of state shared by all methods, serving
 * as the Context for ads, dialogs and intents. Each tap handled in onClick either calls the
 * activity or opens something with it. showMenuNativeAds lets the activity hide or show the ad
 * area afterwards.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.AppConst;
import com.AldaRen.ColorSplashEffects.CustomLayoutAdvanced;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.RequestCode;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener {
    /**
     * Its height is replaced with the loaded ad's height in loadAds. Its parent must be a
     * LinearLayout, because its params are cast to LinearLayout.LayoutParams there.
     */
    @BindView(R.id.layoutPhoto)
    FrameLayout layoutPhoto;
    /**
     * Receives the ad view that the ad manager adds, and is toggled by showMenuNativeAds.
     */
    @BindView(R.id.layout_menu_ads)
    LinearLayout layoutAds;
    @BindView(R.id.image_top)
    ImageView imageTop;

    @BindView(R.id.btn_pick_photo)
    ImageView btnPickPhoto;
    @BindView(R.id.btn_my_video)
    ImageView btnMyVideo;
    @BindView(R.id.btn_rate)
    ImageView btnRate;
    @BindView(R.id.btn_photo_collage)
    ImageView btnPhotoCollage;
    @BindView(R.id.btn_cat_face)
    ImageView btnCatFace;

    /**
     * Tappable rows; the constructor registers this object as their click listener, and onClick
     * tells them apart by view id.
     */
    @BindView(R.id.linear_pick_photo)
    LinearLayout linearPickPhoto;
    @BindView(R.id.linear_my_gallery)
    LinearLayout linearMyGallery;
    @BindView(R.id.linear_rate_app)
    LinearLayout linearRate;
    @BindView(R.id.linear_photo_collage)
    LinearLayout linearPhotoCollage;
    @BindView(R.id.linear_cat_face)
    LinearLayout linearCatFace;

    @BindView(R.id.root_button)
    LinearLayout rootButton;
    //bottom
    @BindView(R.id.linear_bottom_share)
    LinearLayout bottomShare;
    /**
     * Bound to linear_support_us, which onClick sends to the same rateUs call as linear_rate_app.
     */
    @BindView(R.id.linear_support_us)
    LinearLayout bottomRate;
    @BindView(R.id.linear_app_hot)
    LinearLayout bottomAppHot;
    @BindView(R.id.linear_exit_app)
    LinearLayout bottomExit;

    //icon
    @BindView(R.id.image_icon_share)
    ImageView iconShare;
    @BindView(R.id.image_icon_app_hot)
    ImageView iconAppHot;
    @BindView(R.id.image_icon_exit)
    ImageView iconExit;
    @BindView(R.id.image_icon_support)
    ImageView iconSupport;

    /**
     * Set once in the constructor; every ad, dialog, intent and menu action goes through this
     * activity.
     */
    private MenuActivity menuActivity;

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static MenuNative handlerMenuNative(MenuActivity menuActivity) {
        return new MenuNative(menuActivity);
    }

    private MenuNative(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
        // Every @BindView field stays null until this returns, so the listener registration and
        // sizing below must stay after it. Binding uses the decor view, so the activity's content
        // view must already be set.
        ButterKnife.bind(this, menuActivity.getWindow().getDecorView());

        linearPickPhoto.setOnClickListener(this);
        linearMyGallery.setOnClickListener(this);
        linearRate.setOnClickListener(this);
        linearPhotoCollage.setOnClickListener(this);
        linearCatFace.setOnClickListener(this);

        bottomRate.setOnClickListener(this);
        bottomShare.setOnClickListener(this);
        bottomExit.setOnClickListener(this);
        bottomAppHot.setOnClickListener(this);

        // Each size below scales a value from a 720-pixel-wide design to the real screen width. It
        // multiplies before dividing so truncation happens once; at 1080 px wide the header
        // becomes 1080 x 750 (500 * 1080 / 720).
        DisplayMetrics displayInfo = ExtraUtils.getDisplayInfo();
        int widthImageTop = displayInfo.widthPixels;
        int heightImageTop = 500 * widthImageTop / 720;
        imageTop.getLayoutParams().width = widthImageTop;
        imageTop.getLayoutParams().height = heightImageTop;

        // Square button; at 1080 px wide, 1080 * 105 / 720 = 157.5, truncated to 157.
        int widthPick = displayInfo.widthPixels * 105 / 720;
        btnPickPhoto.getLayoutParams().width = widthPick;
        btnPickPhoto.getLayoutParams().height = widthPick;

        int widthVideo = displayInfo.widthPixels * 96 / 720;
        // Height comes from the scaled width to keep the 96:82 shape; at 1080 px the width is 144
        // and the height 144 * 82 / 96 = 123.
        int heightVideo = widthVideo * 82 / 96;
        btnMyVideo.getLayoutParams().width = widthVideo;
        btnMyVideo.getLayoutParams().height = heightVideo;

        int widthRate = displayInfo.widthPixels * 108 / 720;
        int heightRate = widthRate * 90 / 108;
        btnRate.getLayoutParams().width = widthRate;
        btnRate.getLayoutParams().height = heightRate;

        int widthPhoto = displayInfo.widthPixels * 106 / 720;
        btnPhotoCollage.getLayoutParams().width = widthPhoto;
        btnPhotoCollage.getLayoutParams().height = widthPhoto;

        int widthCat = displayInfo.widthPixels * 98 / 720;
        int heightCat = widthCat * 96 / 98;
        btnCatFace.getLayoutParams().width = widthCat;
        btnCatFace.getLayoutParams().height = heightCat;

        int widthAppHot = displayInfo.widthPixels * 58 / 720;
        int heightAppHot = widthAppHot * 41 / 58;
        iconAppHot.getLayoutParams().width = widthAppHot;
        iconAppHot.getLayoutParams().height = heightAppHot;

        // One size shared by the three square bottom icons, 57 px on a 1080-px-wide screen.
        int sizeIcon = displayInfo.widthPixels * 38 / 720;
        iconExit.getLayoutParams().width = sizeIcon;
        iconExit.getLayoutParams().height = sizeIcon;

        iconSupport.getLayoutParams().width = sizeIcon;
        iconSupport.getLayoutParams().height = sizeIcon;

        iconShare.getLayoutParams().width = sizeIcon;
        iconShare.getLayoutParams().height = sizeIcon;

        // Runs last, after all views are bound and sized.
        loadAds();
    }

    /**
     * Picks a 300dp advanced ad or a 250dp banner according to the ad manager's mode. Either one
     * goes into layoutAds, keyed by the activity's keyManagerAdMain.
     */
    private void loadAds() {
        if (AdManager.getInstance().isAdvanced()) {
            AdManager.getInstance().createAdvancedAndAddView(menuActivity
                    , layoutAds
                    , CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(menuActivity)
                    , CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(menuActivity)
                    , AdSizeAdvanced.HEIGHT_300DP
                    , new OnAdsListener() {
                        @Override
                        public void OnLoaded() {
                            // layoutPhoto is resized only once an ad has loaded, to the ad's dp
                            // height converted to pixels. Close and load failure leave the layout
                            // as it was.
                            int heightAds = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue() , menuActivity);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                            layoutParams.height = heightAds;
                            // Setting the params back makes the view request a layout pass with
                            // the new height.
                            layoutPhoto.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void OnCloseAds() {
                        }

                        @Override
                        public void OnLoadFail() {
                        }
                    }
                    , menuActivity.keyManagerAdMain);
        } else {
            AdSizeBanner adSizeBanner = AdSizeBanner.HEIGHT_250DP;
            AdManager.getInstance().createBanner(menuActivity, layoutAds, adSizeBanner, new OnAdsListener() {
                @Override
                public void OnLoaded() {
                    // Same resize as the advanced branch, using the banner's 250dp height.
                    int heightAds = (int) ExtraUtils.convertDpToPixel(adSizeBanner.getValue() , menuActivity);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                    layoutParams.height = heightAds;
                    layoutPhoto.setLayoutParams(layoutParams);
                }

                @Override
                public void OnCloseAds() {

                }

                @Override
                public void OnLoadFail() {

                }
            } , menuActivity.keyManagerAdMain);
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the ad area's space, so the rest of the menu does not shift
     * when ads are hidden.
     */
    public void showMenuNativeAds(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
        layoutAds.setVisibility(visibility);
    }

    private void setMargin(ImageView view, int bottomMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Ids without a case, such as the bound rootButton, fall out of
        // the switch with no action.
        int id = v.getId();
        switch (id) {
            case R.id.linear_app_hot:
                menuActivity.toggleSlideMenu();
                break;
            case R.id.linear_bottom_share:
                // The share text is formatted from the app name and the store listing link.
                String name = menuActivity.getString(R.string.app_name);
                String linkStore = "https://play.google.com/store/apps/details?id=com.AldaRen.ColorSplashEffects";
                UtilLib.getInstance().showDialogShare(menuActivity
                        , menuActivity.getString(R.string.text_share_app
                                , name
                                , linkStore));
                break;
            case R.id.linear_cat_face:
                ExtraUtils.openMarket(menuActivity, AppConst.NAME_STORE_CAT_FACE_MENU);
                break;
            case R.id.linear_exit_app:
                menuActivity.onBackPressed();
                break;
            case R.id.linear_my_gallery:
                // Opens the gallery only when isPermissionAllow returns true; REQUEST_READ_STORAGE
                // is the request code handed to that check.
                if (UtilLib.getInstance().isPermissionAllow(menuActivity, MenuActivity.REQUEST_READ_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    menuActivity.openMyPhoto();
                }
                break;
            case R.id.linear_photo_collage:
                menuActivity.nextPicListImageForPhotoCollage();
                break;
            case R.id.linear_pick_photo:
                Intent intent = new Intent(menuActivity, PhotoFrameActivity.class);
                // The result comes back to the activity's onActivityResult under
                // RequestCode.PHOTO_FRAMES_SCREEN.
                menuActivity.startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);
                break;
            // The menu rate row and the bottom support row both fall through to the same action.
            case R.id.linear_rate_app:
            case R.id.linear_support_us:
                rateUs();
                break;
        }
    }

    /**
     * Opens the store detail page for the hard-coded package name.
     */
    private void rateUs() {
        UtilLib.getInstance().showDetailApp(menuActivity, "com.AldaRen.ColorSplashEffects");
    }

    private void getMore() {
        UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, AppConst.NAME_STORE);
    }
}
