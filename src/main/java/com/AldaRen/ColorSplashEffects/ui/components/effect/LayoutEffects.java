/*
 * A selectable tile in a filter list: it shows a filter title and a remote thumbnail, holds the
 * GPUImage filter built for its type, and reports clicks to an OnClickFilter. A tile can be locked
 * with a rate or ads unlock type. Clicking a locked tile opens an unlock popup instead of applying
 * the filter. Unlocking hides the lock icon, applies the filter and writes the unlocked state into
 * a JSON list kept in shared preferences. Set the title before setImageAndFilter, because the
 * thumbnail URL and the unlock popup both read it.
 */
package com.AldaRen.ColorSplashEffects.ui.components.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.BuildConfig;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.FilterEffectsActivity;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnClickUnlockEffect;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class LayoutEffects extends LinearLayout {
    /**
     * Shared-preferences key under which the ListLock JSON is stored.
     */
    private static final String EFFECTS_LOCK = "EFFECTS_LOCK";
    /**
     * Popup thumbnails, indexed by getThumb for seven filter types in a fixed order.
     */
    private static final int[] POP_UP = new int[]{R.drawable.img_effect_lookup, R.drawable.img_effect_colorbalance, R.drawable.img_effect_sharpness, R.drawable.img_effect_monochrome, R.drawable.img_effect_sketch, R.drawable.img_effect_toon, R.drawable.img_effect_smoothtoon};

    @BindView(R.id.relative_root_item_effects)
    RelativeLayout relativeRoot;
    @BindView(R.id.gpu_image_filter)
    ImageView gpuImage;
    @BindView(R.id.text_item_effects)
    TextView textTitleFilter;
    @BindView(R.id.image_lock_effect)
    ImageView imageLock;
    @BindView(R.id.viewEffectSelected)
    View viewSelected;

    private GPUImageFilter mFilter;
    private int defaultAdjuster;
    /**
     * Stays -1 until setIndex is called; the value is passed unchanged to onFilterClick.
     */
    private int mIndex = -1;
    private OnClickFilter mListener;
    private OnClickUnlockEffect onUnLockListener;
    private GPUImageFilterTools.FilterType mFilterType;
    private AlertDialog alertDialog;
    private boolean isLock = false;
    /**
     * NONE means clicks apply the filter directly; ADS or RATE route clicks to the unlock popup.
     */
    private UnLock typeForUnlock = UnLock.NONE;
    private FilterEffectsActivity filterEffectsActivity;
    private String urlThumb = "";

    public LayoutEffects(Context context) {
        super(context);
        // The context must be a FilterEffectsActivity, otherwise the cast throws
        // ClassCastException; the same holds for every constructor.
        filterEffectsActivity = (FilterEffectsActivity) context;
        initView();
    }

    public LayoutEffects(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        filterEffectsActivity = (FilterEffectsActivity) context;
        initView();
    }

    public LayoutEffects(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        filterEffectsActivity = (FilterEffectsActivity) context;
        initView();
    }

    public void initView() {
        // The layout is inflated before binding so that the bound views exist; the lock icon
        // starts hidden.
        inflate(getContext(), R.layout.item_effect_filter, this);
        ButterKnife.bind(this);
        showLockOverlay(false);
    }

    /**
     * Stores the listener and installs the click handler on the root view. The same handler is
     * returned so callers can attach it elsewhere. Each click is routed through the current unlock
     * type.
     */
    public View.OnClickListener setClickListener(OnClickFilter mListener) {
        this.mListener = mListener;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LayoutEffects.this.mListener != null) {
                    unlockItemEvent(typeForUnlock, LayoutEffects.this.mListener);
                }
            }
        };

        relativeRoot.setOnClickListener(onClickListener);

        return onClickListener;
    }

    public void setListenerForUnlockAds(OnClickUnlockEffect onListener) {
        this.onUnLockListener = onListener;
    }

    public String getTitle() {
        return textTitleFilter.getText().toString();
    }

    public void setTitle(String text) {
        textTitleFilter.setText(text);
    }

    public ImageView getImage() {
        return gpuImage;
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    public int getDefaultAdjuster() {
        return defaultAdjuster;
    }

    public void showSelected(boolean selected) {
        viewSelected.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setImageAndFilter(GPUImageFilterTools.FilterType filterType, int adjuster) {
        mFilterType = filterType;
        // Builds the filter immediately. The thumbnail URL is derived from the current title, so
        // setTitle must come first.
        mFilter = GPUImageFilterTools.createFilterForType(getContext(), mFilterType);
        defaultAdjuster = adjuster;
        showThumb();
    }

    public void lockEffect(UnLock typeForUnlock) {
        // Any type other than NONE counts as locked; the icon is chosen before it is shown.
        isLock = typeForUnlock != UnLock.NONE;
        this.typeForUnlock = typeForUnlock;
        setOverlay();
        showLockOverlay(isLock);
    }

    public void unlockEffectWithAds() {
        unlock(true);
    }

    // Helper
    private void randomUnlock() {
        // Picks RATE or ADS with equal chance and handles it as if the tile were locked that way.
        UnLock[] unLocks = {UnLock.RATE, UnLock.ADS};
        unlockItemEvent(unLocks[new Random().nextInt(unLocks.length)], mListener);
    }

    private void unlockItemEvent(UnLock typeForUnlock, OnClickFilter filterClickListener) {
        // ADS and RATE both open the same popup. The popup's text and button action follow the
        // typeForUnlock field, not this parameter.
        switch (typeForUnlock) {
            case ADS:
                showPopupUnLock();
                break;
            case RATE:
                showPopupUnLock();
                break;
            case NONE:
                setFilterClick(filterClickListener);
                break;
        }
    }

    private void unlock(boolean immediately) {
        // lockEffect(NONE) resets the type, so later clicks on this tile apply the filter
        // directly.
        showLockOverlay(false);
        lockEffect(UnLock.NONE);

        if (immediately) {
            setFilterClick(mListener);
        } else {
            // The rate path applies the filter one second later on the calling thread's looper.
            // The unlocked state is saved before that delayed click fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFilterClick(mListener);
                }
            }, 1 * 1000);
        }

        cacheUnlockItem();
    }

    private void setFilterClick(OnClickFilter filterClickListener) {
        if (filterClickListener != null) {
            // Marks the tile selected and reports its title, filter, default adjuster and index.
            showSelected(true);
            filterClickListener.onFilterClick(getTitle(), getFilter(), getDefaultAdjuster(), getIndex());
        }
    }

    private void unlockByRateApp() {
        // Opens this app's details page for its own package name, then unlocks with the delayed
        // filter click.
        UtilLib.getInstance().showDetailApp(getContext(), getContext().getPackageName());
        unlock(false);
    }

    private void unlockByWatchAds() {
        // Does not unlock by itself: it only passes this tile to the listener. Unlocking happens
        // when unlockEffectWithAds is called.
        if (onUnLockListener != null) {
            onUnLockListener.onUnlockClick(this);
        }
    }

    private int getThumb() {
        // Needs setImageAndFilter to have run, because a null type fails in the switch. Types
        // outside these seven throw IllegalArgumentException, so the popup only works for them.
        switch (mFilterType) {
            case LOOKUP_AMATORKA:
                return POP_UP[0];
            case COLOR_BALANCE:
                return POP_UP[1];
            case SHARPEN:
                return POP_UP[2];
            case MONOCHROME:
                return POP_UP[3];
            case SKETCH:
                return POP_UP[4];
            case TOON:
                return POP_UP[5];
            case SMOOTH_TOON:
                return POP_UP[6];
        }

        throw new IllegalArgumentException();
    }

    private void showPopupUnLock() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_unlock_efect, null, false);
        final FrameLayout frameThumb = popupView.findViewById(R.id.frame_effect_thumb);
        ImageView imageThumb = popupView.findViewById(R.id.image_effect_thumb);
        TextView textTitle = popupView.findViewById(R.id.text_effect_title);
        TextView textDesc = popupView.findViewById(R.id.text_effect_desc);
        Button buttonUnLock = popupView.findViewById(R.id.button_unlock);
        ImageView imageClose = popupView.findViewById(R.id.image_close_popup);

        // The title string is formatted with the tile's title.
        textTitle.setText(getContext().getString(R.string.text_title_unlock, getTitle()));
        textDesc.setText(typeForUnlock == UnLock.RATE ? R.string.text_unlock_by_rate_app : R.string.text_unlock_by_show_ads);
        imageThumb.setImageResource(getThumb());

        buttonUnLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // RATE opens the app details and unlocks; any other type asks the listener for an
                // ad. The popup closes in both cases.
                if (typeForUnlock == UnLock.RATE) {
                    unlockByRateApp();
                } else {
                    unlockByWatchAds();
                }

                closePopupUnlock();
            }
        });

        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupUnlock();
            }
        });

        // The dialog is stored so that closePopupUnlock can dismiss it.
        alertDialog = new AlertDialog.Builder(getContext()).setView(popupView).setCancelable(true).create();
        alertDialog.show();

        // Custom width height
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
        int widthScreen = displayMetrics.widthPixels;
        int heightScreen = displayMetrics.heightPixels;
        int widthFrame = 516;
        int heightFrame = 554;

        // Integer arithmetic truncates. For a 1080×1920 screen: width = 516*1080/720 = 774, height
        // = 774*554/506 = 847, and button height = 71*1920/1280 = 106.
        int width = widthFrame * widthScreen / 720;
        int height = width * heightFrame / 506;

        int heightButton = 71 * heightScreen / 1280;

        frameThumb.getLayoutParams().height = height;
        buttonUnLock.getLayoutParams().height = heightButton;

        // These attributes are applied after show(). They fix the dialog width, let the height
        // wrap its content and dim what is behind it by 0.3.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.3f;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void closePopupUnlock() {
        // Does nothing if no popup has been created.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Despite its parameter name, this only toggles the lock icon's visibility.
     */
    private void showLockOverlay(boolean showAlpha) {
        imageLock.setVisibility(showAlpha ? VISIBLE : INVISIBLE);
    }

    private void setOverlay() {
        // RATE gets its own icon; ADS, and NONE (where the icon stays hidden), use the generic
        // one.
        int unlockIcon = typeForUnlock == UnLock.RATE ? R.drawable.ic_unlock_rate_effect : R.drawable.ic_unlock_effect;
        imageLock.setImageResource(unlockIcon);
    }

    private void showThumb() {
        // Spaces are removed from the title, so a title of "Smooth Toon" loads SmoothToon.png from
        // the server endpoint path.
        urlThumb = String.format(Locale.getDefault(), BuildConfig.SERVER_ENDPOINT + "App/PhotoEditor/Effects/Thumb/AldaRen/%s.png", getTitle().replace(" ", ""));
        L.d("EFFECTS", "URL THUMB: " + urlThumb);
        ExtraUtils.displayImage(getContext(), gpuImage, urlThumb, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_lib_sticker);
                gpuImage.startAnimation(animation);
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    private void cacheUnlockItem() {
        // The stored lists are parallel. The first name that matches the title, ignoring case, has
        // the lock at the same index set to NONE, and the whole list is written back. If nothing
        // is stored or no name matches, nothing is written.
        ListLock listLock = getLockEffect();

        if (listLock != null) {
            List<String> listFilterName = listLock.getListFilterName();
            int listSize = listFilterName.size();

            for (int i = 0; i < listSize; i++) {
                if (listFilterName.get(i).equalsIgnoreCase(getTitle())) {
                    listLock.getLocks().set(i, UnLock.NONE);
                    cacheData(listLock);
                    return;
                }
            }
        }
    }

    private void cacheData(ListLock listLock) {
        // Serialises the whole ListLock with Gson, replacing any earlier value.
        SharePrefUtils.putString(EFFECTS_LOCK, new Gson().toJson(listLock));
    }

    private ListLock getLockEffect() {
        // Returns null when nothing has been stored yet or the stored value is empty.
        ListLock result = null;

        String json = SharePrefUtils.getString(EFFECTS_LOCK, "");
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, ListLock.class);
        }

        return result;
    }

    /**
     * NONE means unlocked; ADS and RATE name the way a tile is unlocked.
     */
    public enum UnLock {
        ADS, RATE, NONE
    }

    public interface OnClickFilter {
        void onFilterClick(String nameEffect, GPUImageFilter filter, int defaultAdjuster, int index);
    }
}
