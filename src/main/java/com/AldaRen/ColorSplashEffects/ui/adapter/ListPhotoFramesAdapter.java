/*
 * Lists the thumbnails of one frame category, fetching each one from the server with Glide.
 * setData picks the category, and getCount follows its total image count, so cells exist only once
 * data is set.
 */
package com.AldaRen.ColorSplashEffects.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.AldaRen.ColorSplashEffects.BuildConfig;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoFrameActivity;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * One cell per frame of the category. Cell n (0-based) shows Thumb/frame(n + 1).png, the same
 * number ListFrameFragment passes on and PhotoFrameActivity downloads. Every item is the category.
 */
public class ListPhotoFramesAdapter extends BaseAdapter {
    private PhotoFrameActivity activity;
    private PhotoFrames data;

    public ListPhotoFramesAdapter(PhotoFrameActivity activity) {
        this.activity = activity;
    }

    /**
     * This does not redraw the list; the grid changes only after notifyDataSetChanged is called.
     */
    public void setData(PhotoFrames data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data gives zero cells, so getView is never asked for a cell before data is set and
        // can read it without a null check.
        return data == null ? 0 : data.getTotalImage();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_photo_frame, parent, false);
        }
        // Example: folder f at position 0 gives SERVER_ENDPOINT followed by
        // App/PhotoEditor/PhotoFrames/f/Thumb/frame1.png.
        String url = String.format(Locale.getDefault(), BuildConfig.SERVER_ENDPOINT
                + "App/PhotoEditor/PhotoFrames/%s/Thumb/frame%d.png", data.getFolder(), position + 1);
        Glide.with(activity).load(url).into((ImageView) convertView);
        return convertView;
    }
}
