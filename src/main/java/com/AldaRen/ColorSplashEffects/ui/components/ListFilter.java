/*
 * Builds and runs a filter-picker panel over a photo editor: it measures its strip from the screen
 * height, loads one thumbnail for each image in the asset folder "filter", and tracks which filter
 * bitmap is in use. Clicks on a thumbnail go to the activity through OnListFilter with a 1-based
 * index, and the activity is expected to put the chosen filter bitmap in place through
 * setCurrentPhotoFilter. Apply copies currentPhotoFilter into lastPhotoFilter; cancel and back
 * restore lastPhotoFilter or hide the overlay. The seek bar sets the overlay ImageView's alpha,
 * and showing the panel syncs the bar back from that alpha.
 */
package com.AldaRen.ColorSplashEffects.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnListFilter;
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

public class ListFilter implements SeekBar.OnSeekBarChangeListener, OnCustomClickListener {
    /**
     * Share of the screen height, in percent, used as the height of the thumbnail strip.
     */
    private float PERCENT_HEIGHT_LIST_FILTER = 12;
    private int widthLayoutItem;
    private int heightLayoutItem;
    @BindView(R.id.layoutListFilter)
    RelativeLayout layoutListFilter;
    @BindView(R.id.txtAlphaFilter)
    TextView txtAlphaFilter;
    @BindView(R.id.txtTitleAlphaFilter)
    TextView txtTitleAlphaFilter;
    @BindView(R.id.filterOriginal)
    RelativeLayout filterOriginal;
    @BindView(R.id.bgOriginFilter)
    ImageView bgOriginFilter;
    @BindView(R.id.seekBarAlphaFilter)
    SeekBar seekBarAlphaFilter;
    @BindView(R.id.filterCancel)
    ImageView filterCancel;
    @BindView(R.id.filterApply)
    ImageView filterApply;
    @BindView(R.id.loadingListFilter)
    ProgressBar loadingListFilter;
    @BindView(R.id.listFilter)
    LinearLayout listFilter;
    private PhotoEditorActivity photoEditorActivity;
    private AsyncTaskLoader asyncTaskLoader;
    private int heightListFilter;
    private ImageView photoFilter;
    private OnListFilter onListFilter;
    private Bitmap currentPhotoFilter;
    private Bitmap lastPhotoFilter;
    /**
     * Set by removeFilter and cleared by apply; isShowFilter reports its negation.
     */
    private boolean isClearFilter = false;
    /**
     * Image decoded from a drawable resource; removeFilter scales it to the size of the last
     * applied filter to stand in for "no filter".
     */
    private Bitmap maskBitmap;

    /**
     * The activity is also stored as the OnListFilter listener, so it must implement that
     * interface. The panel's views must already be in the activity's window, since findID binds
     * them from the decor view.
     */
    public ListFilter(PhotoEditorActivity photoEditorActivity, ImageView photoFilter) {
        this.photoEditorActivity = photoEditorActivity;
        this.photoFilter = photoFilter;
        maskBitmap = BitmapFactory.decodeResource(photoEditorActivity.getResources(), R.drawable.mylibsutil_bg_null);
        setOnListFilter(photoEditorActivity);

        findID();
    }

    /**
     * Binds views, wires listeners, sizes the strip and its first item, then starts loading the
     * thumbnails.
     */
    private void findID() {
        ButterKnife.bind(this, photoEditorActivity.getWindow().getDecorView());
        // Having a click listener makes the panel clickable, so touches on it are consumed instead
        // of reaching views underneath.
        layoutListFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);
        seekBarAlphaFilter.setOnSeekBarChangeListener(this);

        // Example: a screen height of 1920 gives 1920 / 100 * 12 = 230.4, truncated to 230 px.
        heightListFilter = (int) (SCREEN.height / 100f * PERCENT_HEIGHT_LIST_FILTER);


        listFilter.getLayoutParams().height = heightListFilter;
        heightLayoutItem = heightListFilter;
        // Items are 8:10 width to height, so a 230 px strip gives (230 / 10) * 8 = 184 px wide
        // items.
        widthLayoutItem = (int) ((heightListFilter / 10f) * 8f);
        filterOriginal.getLayoutParams().width = widthLayoutItem;
        filterOriginal.getLayoutParams().height = heightLayoutItem;

        loadFilter();
    }

    /**
     * Builds every thumbnail item into a fresh LinearLayout in onDoBackGround and attaches that
     * container to listFilter only in onCompleted. The loader handed back is kept so onDestroy can
     * cancel it.
     */
    private void loadFilter() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // If the asset listing fails, the count is 0 and the container is added empty.
                int totalFilter = getTotalFilter();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < totalFilter; i++) {
                    // Asset files are named from 1, so the loop index is shifted by one.
                    final int index = i + 1;
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_filter_mainactivity, null);
                    setOnClickFilter(mRelativeLayout, index);
                    mLinearLayout.addView(mRelativeLayout);
                    displayFilter(mRelativeLayout, index);

                }
            }

            @Override
            public void onCompleted() {
                loadingListFilter.setVisibility(View.GONE);
                Animation mAnimationFade = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListFilter.startAnimation(mAnimationFade);
                listFilter.addView(mLinearLayout);
                Animation mAnim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listFilter.startAnimation(mAnim);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader mAsyncTaskLoader) {
                asyncTaskLoader = mAsyncTaskLoader;
            }
        });
    }

    /**
     * Loads asset "filter<index>.jpg" at its original size, then resizes it to a heightLayoutItem
     * square and sizes the frame, selection overlay and item to the 8:10 cell. Nothing is set up
     * if the load fails.
     */
    private void displayFilter(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView image_frame = mRelativeLayout.findViewById(R.id.image_frame);
                final ImageView image_selected = mRelativeLayout.findViewById(R.id.image_selected);
                final ImageView image_icon_check = mRelativeLayout.findViewById(R.id.image_icon_check);
                try {
                    Glide.with(photoEditorActivity).load(Uri.parse("file:///android_asset/filter/filter" + (index) + ".jpg")).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(
                            new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation
                                        glideAnimation) {

                                    Bitmap mBitmap = UtilLib.getInstance().getResizedBitmap(resource, heightLayoutItem, heightLayoutItem);
                                    image_frame.getLayoutParams().width = widthLayoutItem;
                                    image_frame.getLayoutParams().height = heightLayoutItem;
                                    image_frame.setImageBitmap(mBitmap);

                                    image_selected.getLayoutParams().width = widthLayoutItem;
                                    image_selected.getLayoutParams().height = heightLayoutItem;

                                    mRelativeLayout.getLayoutParams().width = widthLayoutItem;
                                    mRelativeLayout.getLayoutParams().height = heightLayoutItem;

                                    // The check icon is a quarter of the item width; for a 184 px
                                    // item that is 46 px.
                                    int widthHeightCheck = (int) ((widthLayoutItem / 100f) * 25f);
                                    image_icon_check.getLayoutParams().width = widthHeightCheck;
                                    image_icon_check.getLayoutParams().height = widthHeightCheck;

                                    image_icon_check.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                }
                            });

                } catch (IllegalArgumentException e) {
                }


            }
        });


    }

    /**
     * A tap reports the item's 1-based index to onListFilter, if one is set.
     */
    private void setOnClickFilter(RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        if (onListFilter != null)
                            onListFilter.OnItemFilterClick(index);
                    }
                });

            }
        });
    }

    /**
     * Counts the entries in the asset folder "filter"; this count decides how many items
     * loadFilter builds.
     */
    private int getTotalFilter() {
        int length = 0;
        try {
            length = photoEditorActivity.getAssets().list("filter").length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    private void setOnListFilter(OnListFilter mOnListFilter) {
        this.onListFilter = mOnListFilter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        if (photoFilter != null) {
            // Progress 0 to 100 maps to alpha 0 to 255; for example 50 gives 127.5, truncated to
            // 127.
            int alpha = (int) (i * 2.55f);
            L.d("PHOTOFILTER", "ALPHA: " + alpha);
            photoFilter.setImageAlpha(alpha);
            txtAlphaFilter.setText(i + " %");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Apply makes the current filter the committed one and closes the panel. Original drops the
     * current filter and hides the overlay but leaves the panel open.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.filterCancel:
                filterCancel();
                break;
            case R.id.filterApply:
                isClearFilter = false;
                lastPhotoFilter = currentPhotoFilter;
                setVisibleLayout(View.GONE);
                photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
                break;
            case R.id.filterOriginal: {
                currentPhotoFilter = null;
                photoEditorActivity.showPhotoFilter(false);
            }
            break;
        }
    }

    /**
     * With nothing applied yet the overlay is hidden. Otherwise the last applied bitmap is put
     * back, resized and shown. Either way the panel closes and the top toolbar returns.
     */
    private void filterCancel() {
        if (lastPhotoFilter == null) {
            photoEditorActivity.showPhotoFilter(false);
        } else {
            currentPhotoFilter = lastPhotoFilter;
            photoFilter.setImageBitmap(lastPhotoFilter);
            photoEditorActivity.resizeFilter();
            photoEditorActivity.showPhotoFilter(true);
        }
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Fills the "original" item's background. Bitmaps wider than the item are scaled down keeping
     * their aspect ratio; others, including null, are set as they are.
     */
    public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (bitmap != null && bitmap.getWidth() > widthLayoutItem) {
                    // Example: a 1000x750 bitmap with a 184 px item gives 184 * 750 / 1000 = 138.
                    int heightBg = widthLayoutItem * bitmap.getHeight() / bitmap.getWidth();
                    Bitmap mBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightBg, widthLayoutItem);
                    bgOriginFilter.setImageBitmap(mBitmap);

                } else {
                    bgOriginFilter.setImageBitmap(bitmap);
                }
            }
        });

    }

    /**
     * Returns true when the open panel consumed the back press by cancelling, and false so the
     * caller handles it otherwise.
     */
    public boolean onBackPressed() {
        if (layoutListFilter.getVisibility() == View.VISIBLE) {
            filterCancel();
            return true;
        }
        return false;
    }

    public void setVisibleLayout(final int visible) {
        if (layoutListFilter != null) {
            // Calls that would not change the visibility do nothing, so the fade and the seek bar
            // sync run only on a real change.
            if (layoutListFilter.getVisibility() != visible) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        layoutListFilter.setVisibility(visible);
                        if (visible == View.VISIBLE) {
                            Animation mAnim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                            layoutListFilter.startAnimation(mAnim);
                            // With an applied filter, the bar follows the overlay's current alpha;
                            // otherwise it starts at a quarter of full alpha.
                            if (photoFilter != null) {
                                if (lastPhotoFilter != null) {
                                    setAlphaProgress(photoFilter.getImageAlpha());
                                } else {
                                    setAlphaProgress(255 / 4f);
                                }
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Inverse of the mapping in onProgressChanged. Example: 255 / 4 = 63.75 gives 63.75 / 2.55 =
     * 25. Truncation can drift the round trip: alpha 127 gives progress 49. setProgress calls
     * onProgressChanged when the value changes, which writes the alpha back.
     */
    private void setAlphaProgress(float alpha) {
        int progress = (int) (alpha / 2.55f);
        L.d("PHOTOFILTER", "PROGRESS: " + progress);
        seekBarAlphaFilter.setProgress(progress);
    }

    /**
     * Only acts once a filter has been applied; it swaps both current and last for the scaled
     * mask, so a later cancel restores the mask.
     */
    public void removeFilter() {
        if (lastPhotoFilter != null) {
            currentPhotoFilter = Bitmap.createScaledBitmap(maskBitmap, lastPhotoFilter.getWidth(), lastPhotoFilter.getHeight(), true);
            lastPhotoFilter = currentPhotoFilter;
            isClearFilter = true;
        }
    }

    /**
     * Cancels the thumbnail loader if it is still held and drops the reference so a second call
     * does nothing.
     */
    public void onDestroy() {
        if (asyncTaskLoader != null) {
            asyncTaskLoader.cancel(true);
            asyncTaskLoader = null;
        }
    }

    public void setCurrentPhotoFilter(Bitmap currentPhotoFilter) {
        this.currentPhotoFilter = currentPhotoFilter;
    }

    public Bitmap getPhotoFilter() {

        return currentPhotoFilter;
    }

    public boolean isShowFilter() {
        return !isClearFilter;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }
}
