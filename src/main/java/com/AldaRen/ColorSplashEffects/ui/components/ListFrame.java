/*
 * Shows a horizontal strip of photo-frame thumbnails that are loaded from the server, and reports
 * a tapped frame to the hosting PhotoEditorActivity. The constructor binds the views and sizes the
 * strip from SCREEN.height in findID, then builds a ListFrameAdapter with that height. The adapter
 * builds each item's thumbnail URL and full-size URL from the PhotoFrames folder and the item's
 * 1-based number, and sends taps to the activity through OnListFrame. setVisibleLayout, the two
 * toolbar buttons and onBackPressed hide or show the strip; hiding it brings back the activity's
 * top tools.
 */
package com.AldaRen.ColorSplashEffects.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.BuildConfig;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnListFrame;
import com.AldaRen.ColorSplashEffects.ui.statics.SCREEN;
import com.bazooka.networklibs.core.model.PhotoFrames;

import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {

    /**
     * Strip height as a percentage of SCREEN.height, used in findID.
     */
    private float PERCENT_HEIGHT_LIST_FRAME = 12;
    @BindView(R.id.layoutBottomListFrame)
    LinearLayout layoutBottomListFrame;
    @BindView(R.id.layoutListFrame)
    RelativeLayout layoutListFrame;
    @BindView(R.id.frameCancel)
    ImageView frameCancel;
    @BindView(R.id.frameApply)
    ImageView frameApply;
    @BindView(R.id.loadingListFrame)
    ProgressBar loadingListFrame;
    @BindView(R.id.horizontal_recycler_view)
    RecyclerView recyclerViewListFrame;

    /**
     * Set in findID and handed to the adapter, where it is the fixed height of every thumbnail.
     */
    private int heightListFrame;
    private int widthFrameItem;

    /**
     * The activity itself, which receives the full-size frame path and number of a tapped item.
     */
    private OnListFrame onListFrame;

    private PhotoEditorActivity photoEditorActivity;

    public ListFrame(PhotoEditorActivity photoEditorActivity, View view, PhotoFrames photoFrames) {

        this.photoEditorActivity = photoEditorActivity;

        this.onListFrame = photoEditorActivity;

        // Must run before the adapter is created, because it computes heightListFrame, which the
        // adapter copies once.
        findID(view);

        // Horizontal and not reversed, so frame 1 is at the start of the strip.
        recyclerViewListFrame.setLayoutManager(new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false));

        ListFrameAdapter listFrameAdapter = new ListFrameAdapter(photoEditorActivity,
                photoFrames, heightListFrame, onListFrame);
        recyclerViewListFrame.setAdapter(listFrameAdapter);
    }

    private void findID(View view) {

        ButterKnife.bind(this, view);

        // The listener does nothing, but setting it makes the bottom bar clickable so taps on it
        // are consumed there rather than reaching views underneath.
        layoutBottomListFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The UtilLib touch helper adds a scale effect and calls back OnCustomClick with the
        // touched view.
        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);

        // With SCREEN.height 2000 this gives (2000 / 100) * 12 = 240 px, which is then forced onto
        // the RecyclerView's height.
        heightListFrame = (int) ((SCREEN.height / 100.0f) * PERCENT_HEIGHT_LIST_FRAME);
        recyclerViewListFrame.getLayoutParams().height = heightListFrame;
    }

    /**
     * Returns at once if the strip already has the requested visibility, so a repeated call does
     * not replay the fade. The change itself runs through UtilLib's handler, and only showing the
     * strip plays the fade-in.
     */
    public void setVisibleLayout(final int visible) {

        if (layoutListFrame.getVisibility() == visible) return;

        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {

                layoutListFrame.setVisibility(visible);

                if (visible == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    layoutListFrame.startAnimation(animation);
                }
            }
        });
    }

    /**
     * Binds one thumbnail per frame; the count comes from PhotoFrames and the files are addressed
     * by number, starting at 1.
     */
    static class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {

        private int heightListFrame;
        private String mCategory;
        private PhotoEditorActivity photoEditorActivity;
        private PhotoFrames photoFrames;
        private OnListFrame onListFrame;

        ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames, int heightListFrame, OnListFrame onListFrame) {

            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            // The server folder of this frame set, placed into both the thumbnail URL and the
            // full-size URL.
            this.mCategory = photoFrames.getFolder();
            this.heightListFrame = heightListFrame;
            this.onListFrame = onListFrame;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_frame, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Thumbnail URL under the folder's Thumb directory; for example, position 0 loads
            // frame1.png.
            final String frameThumbPath = String.format(Locale.getDefault(),
                    BuildConfig.SERVER_ENDPOINT + "App/PhotoEditor/PhotoFrames/%s/Thumb/frame%d.png", mCategory, position + 1);

            ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, frameThumbPath, new IOnResourceReady() {
                @Override
                public void OnResourceReady(Bitmap bitmap) {

                    // Keeps the thumbnail's aspect ratio at the fixed strip height; a 400x300
                    // bitmap at height 240 becomes 400 * 240 / 300 = 320 px wide.
                    int heightFrame = heightListFrame;
                    int widthFrame = bitmap.getWidth() * heightFrame / bitmap.getHeight();

                    holder.imageThumbFrame.getLayoutParams().width = widthFrame;
                    holder.imageThumbFrame.getLayoutParams().height = heightFrame;

                    Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    holder.imageThumbFrame.startAnimation(animation);
                }

                @Override
                public void onLoadFailed() {

                }
            });

            // A tap builds the full-size path (the same file name without Thumb) and reports the
            // 1-based frame number, so position 2 sends frame3.png and 3.
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View view, MotionEvent event) {

                    String framePath = String.format(Locale.getDefault(),
                            BuildConfig.SERVER_ENDPOINT + "App/PhotoEditor/PhotoFrames/%s/frame%d.png",
                            mCategory, position + 1);

                    if (onListFrame != null) {
                        onListFrame.OnItemFrameClick(framePath, position + 1);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The number of items is whatever PhotoFrames reports, so numbering on the server has
            // to run from 1 up to that total.
            return photoFrames.getTotalImage();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageThumbFrame;

            MyViewHolder(View v) {
                super(v);
                imageThumbFrame = v.findViewById(R.id.image_thumb_frame);
            }
        }
    }

    /**
     * Receives touches on the two toolbar buttons registered in findID, matched by view id.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.frameCancel:
                frameCancel();
                break;
            case R.id.frameApply:
                frameCancel();
                break;
        }
    }

    /**
     * Hides the strip, then asks the activity's top toolbar to become visible again.
     */
    private void frameCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true when the back press closed a visible strip, and false so the caller can handle
     * it otherwise.
     */
    public boolean onBackPressed() {

        if (layoutListFrame.getVisibility() == View.VISIBLE) {

            frameCancel();
            return true;

        } else {

            return false;
        }
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }
}
