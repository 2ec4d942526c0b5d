package com.telvivo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Arranges the collage photos in equal cells: layout 1 puts them side by side in a row, layout 2
 * stacks them in a column (assets layout/&lt;count&gt;/1.png and 2.png show the same).
 */
public class ManagerCollage extends LinearLayout {

    public ManagerCollage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One cell per photo path (a file path or a content uri), in the row arrangement.
     */
    public void setListPhoto(List<String> listPhoto) {
        removeAllViews();
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (String path : listPhoto) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(0, 0, 1f);
            params.setMargins(gap, gap, gap, gap);
            addView(cell, params);
            Glide.with(getContext()).load(path).dontAnimate().dontTransform().into(cell);
        }
        setLayoutCollage(1);
    }

    public void setLayoutCollage(int index) {
        setOrientation(index == 2 ? VERTICAL : HORIZONTAL);
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.width = index == 2 ? LayoutParams.MATCH_PARENT : 0;
            params.height = index == 2 ? 0 : LayoutParams.MATCH_PARENT;
        }
        requestLayout();
    }
}
