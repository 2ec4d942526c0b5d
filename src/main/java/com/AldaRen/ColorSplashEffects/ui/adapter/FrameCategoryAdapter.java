/*
 * Feeds frame categories to a list view, one row each labelled with the category's name;
 * ArrayAdapter inflates item_frame_category and recycles rows, and this class only replaces the
 * text.
 */
package com.AldaRen.ColorSplashEffects.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.AldaRen.ColorSplashEffects.R;
import com.bazooka.networklibs.core.model.PhotoFrames;

import java.util.List;

/**
 * One row per frame category, showing its name.
 */
public class FrameCategoryAdapter extends ArrayAdapter<PhotoFrames> {

    public FrameCategoryAdapter(Activity activity, List<PhotoFrames> data) {
        super(activity, R.layout.item_frame_category, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs item_frame_category's root to be a TextView; ArrayAdapter has already put
        // the item's toString there, which the next line overwrites.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
