/*
 * Builds a horizontal row of grid-layout choices from image assets for one grid style, tints the
 * selected choice red and reports a tapped choice to PhotoEditorActivity. findID binds the views
 * and computes the row and item sizes, then loadLayout counts the style's asset files and inflates
 * one item per file in background work. When that work completes, the filled row is attached and
 * the loading spinner is hidden. Each item loads its image separately, and taps change the single
 * shared itemLayoutSelected. onDestroy cancels the loader if it is still kept.
 */
package com.AldaRen.ColorSplashEffects.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnListLayout;
import com.AldaRen.ColorSplashEffects.ui.statics.SCREEN;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class ListLayout implements OnCustomClickListener {

    /**
     * Row height as a percentage of SCREEN.height.
     */
    private float PERCENT_HEIGHT_LIST_LAYOUT = 12;

    @BindView(R.id.layoutListLayout)
    RelativeLayout layoutListLayout;
    @BindView(R.id.listLayout)
    LinearLayout listLayout;
    @BindView(R.id.layoutCancel)
    ImageView layoutCancel;
    @BindView(R.id.layoutApply)
    ImageView layoutApply;
    @BindView(R.id.loadingListLayout)
    ProgressBar loadingListLayout;
    @BindView(R.id.layoutBottomLayout)
    LinearLayout layoutBottomLayout;

    private int heightListLayout;
    /**
     * Each item is a square at 70% of the row height. With SCREEN.height 2000 the row is 240 px
     * and each item is 168 x 168.
     */
    private int heightLayoutItem;
    private int widthLayoutItem;
    /**
     * Handed over by UtilLib when background loading starts; it is kept only so that onDestroy can
     * cancel it.
     */
    private AsyncTaskLoader asyncTaskLoader;

    /**
     * The currently highlighted item. It is shared by loading, taps and setVisibleLayout, and
     * loading sets it to the first item created.
     */
    private RelativeLayout itemLayoutSelected = null;

    private OnListLayout onListLayout;

    private PhotoEditorActivity photoEditorActivity;

    /**
     * Names the asset subfolder layout/<indexGridStyle> that supplies both the item count and the
     * images.
     */
    private int indexGridStyle = -1;

    public ListLayout(PhotoEditorActivity photoEditorActivity, FrameLayout view, int indexGridStyle) {

        this.photoEditorActivity = photoEditorActivity;

        this.indexGridStyle = indexGridStyle;

        // The activity receives OnItemLayoutClick with the tapped item's 1-based number.
        setOnListLayout(photoEditorActivity);

        findID(view);
    }

    private void findID(View view) {

        ButterKnife.bind(this, view);

        // The empty listener makes the bottom bar clickable, so it consumes taps instead of
        // passing them to views underneath.
        layoutBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);

        heightListLayout = (int) ((SCREEN.height / 100.0f) * PERCENT_HEIGHT_LIST_LAYOUT);
        listLayout.getLayoutParams().height = heightListLayout;

        heightLayoutItem = (int) ((heightListLayout / 100.0f) * 70);
        widthLayoutItem = heightLayoutItem;

        // Runs last, after the item sizes are set, because displayLayouts reads heightLayoutItem
        // and widthLayoutItem.
        loadLayout();
    }

    private void loadLayout() {

        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            // Built in onDoBackGround and attached in onCompleted, so listLayout gains all items
            // in one addView.
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isStillRunning) {

                final int totalLayout = getTotalLayouts();

                LayoutInflater layoutInflater = LayoutInflater.from(photoEditorActivity);

                mLinearLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_linearlayout, null);

                for (int index = 0; index < totalLayout; index++) {

                    RelativeLayout mRelativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_list_layout, null);

                    // Only the first item passes this check, so item 1 is preselected, and tapping
                    // it later returns early without a callback.
                    if (itemLayoutSelected == null) {

                        itemLayoutSelected = mRelativeLayout;
                    }

                    // Items are numbered from 1, so the asset files must be named 1.png up to the
                    // count returned by getTotalLayouts.
                    setOnClickLayout(mRelativeLayout, index + 1);

                    mLinearLayout.addView(mRelativeLayout);

                    displayLayouts(mRelativeLayout, index + 1);
                }
            }

            @Override
            public void onCompleted() {

                loadingListLayout.setVisibility(View.GONE);

                Animation animationFadeOut = AnimationUtils.loadAnimation(photoEditorActivity,
                        R.anim.fade_out);
                loadingListLayout.startAnimation(animationFadeOut);

                listLayout.addView(mLinearLayout);

                Animation animationFadeIn = AnimationUtils.loadAnimation(photoEditorActivity,
                        R.anim.fade_in);
                listLayout.startAnimation(animationFadeIn);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                ListLayout.this.asyncTaskLoader = asyncTaskLoader;
            }
        });
    }

    /**
     * Loads layout/<indexGridStyle>/<index>.png from assets through Glide at its original size,
     * then scales it to a heightLayoutItem square and fixes the ImageView to the item size. A
     * failed load leaves the item without an image, and then setColorForItemSelect has no drawable
     * to tint.
     */
    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {

        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {

                final ImageView imageLayout = mRelativeLayout.findViewById(R.id.imageLayout);

                final String layoutPath = "file:///android_asset/layout/"+indexGridStyle+"/" + index + ".png";

                L.e("TAG", "displayLayouts path = " + layoutPath);

                Glide.with(photoEditorActivity).load(Uri.parse(layoutPath)).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                Bitmap reSizeBitmap = UtilLib.getInstance().getResizedBitmap(resource, heightLayoutItem, heightLayoutItem);

                                imageLayout.getLayoutParams().width = widthLayoutItem;
                                imageLayout.getLayoutParams().height = heightLayoutItem;
                                imageLayout.setImageBitmap(reSizeBitmap);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);

                            }

                        });

            }
        });
    }

    /**
     * A tap on a different item turns the old selection's tint white and the new one red, then
     * reports the number; a tap on the current item changes nothing.
     */
    private void setOnClickLayout(final RelativeLayout mRelativeLayout, final int index) {

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {

                        if (itemLayoutSelected == mRelativeLayout) {
                            return;

                        } else if (itemLayoutSelected == null) {

                            itemLayoutSelected = mRelativeLayout;

                            ImageView imageView = itemLayoutSelected.findViewById(R.id.imageLayout);
                            setColorForItemSelect(imageView, Color.RED);

                            if (null != onListLayout) {
                                onListLayout.OnItemLayoutClick(index);
                            }

                        } else {

                            ImageView imageView = itemLayoutSelected.findViewById(R.id.imageLayout);
                            setColorForItemSelect(imageView, Color.WHITE);

                            itemLayoutSelected = mRelativeLayout;

                            ImageView imageViewSelect = itemLayoutSelected.findViewById(R.id.imageLayout);
                            setColorForItemSelect(imageViewSelect, Color.RED);

                            if (null != onListLayout) {
                                onListLayout.OnItemLayoutClick(index);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * SRC_ATOP colors only the drawable's non-transparent pixels; a missing view or drawable makes
     * the call a no-op.
     */
    private void setColorForItemSelect(ImageView imageView, int color) {

        if (null == imageView) return;

        Drawable d = imageView.getDrawable();

        if (null == d) return;

        d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imageView.setImageDrawable(d);

    }

    /**
     * Counts every entry in the style's asset folder; a listing error yields 0, so the row stays
     * empty.
     */
    private int getTotalLayouts() {

        String path = "layout/" + indexGridStyle;
        try {
            return photoEditorActivity.getAssets().list(path).length;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setVisibleLayout(final int visible) {

        // The same visibility never re-runs the tint or the fade.
        if (layoutListLayout.getVisibility() == visible) return;

        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {

                // Each visibility change reapplies the red tint to the selected item, once the
                // items are loaded and there is one.
                ImageView imageView = itemLayoutSelected == null ? null : itemLayoutSelected.findViewById(R.id.imageLayout);
                setColorForItemSelect(imageView, Color.RED);

                layoutListLayout.setVisibility(visible);

                if (visible == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(photoEditorActivity,
                            R.anim.fade_in);
                    layoutListLayout.startAnimation(animation);
                }
            }
        });
    }

    /**
     * Handles the two toolbar buttons registered in findID, matched by view id.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent event) {

        switch (view.getId()) {
            case R.id.layoutCancel:
                layoutCancel();
                break;
            case R.id.layoutApply:
                layoutCancel();
                break;
        }
    }

    /**
     * Hides the row and shows the activity's top toolbar again.
     */
    private void layoutCancel() {

        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * True means the back press closed a visible row.
     */
    public boolean onBackPressed() {

        if (layoutListLayout.getVisibility() == View.VISIBLE) {

            layoutCancel();
            return true;

        } else {

            return false;
        }
    }

    /**
     * Cancels background loading if a loader was received; if loading already finished,
     * onCompleted has already run.
     */
    public void onDestroy() {

        if (null != asyncTaskLoader) {
            asyncTaskLoader.cancel(true);
        }
    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }
}
