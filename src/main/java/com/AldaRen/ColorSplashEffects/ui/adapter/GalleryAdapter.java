/*
 * Shows saved photo files as grid thumbnails, one cell per File, with Glide decoding and
 * center-cropping each image into its cell.
 */
package com.AldaRen.ColorSplashEffects.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.AldaRen.ColorSplashEffects.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Grid cells for the saved photos: each item is a File shown as its thumbnail.
 */
public class GalleryAdapter extends ArrayAdapter<File> {

    public GalleryAdapter(Context context, List<File> files) {
        super(context, R.layout.item_gallery, files);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when the grid has none to recycle; item_gallery's root must be
        // an ImageView for the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gallery, parent, false);
        }
        // Loading into a recycled view replaces that view's earlier Glide request, so a fast
        // scroll does not leave an old photo in the cell.
        Glide.with(getContext()).load(getItem(position)).centerCrop().into((ImageView) convertView);
        return convertView;
    }
}
