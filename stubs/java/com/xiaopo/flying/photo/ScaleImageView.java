// Stand-in for com.xiaopo.flying.photo.ScaleImageView (photo view library, not served): an image
// view that shows its whole picture centred (its ZoomLayout does the zooming).
package com.xiaopo.flying.photo;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
