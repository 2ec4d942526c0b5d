/*
 * A ListView that reports itself as a text editor and is otherwise unchanged.
 */
package com.AldaRen.ColorSplashEffects.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FocusableListView extends ListView {
    public FocusableListView(Context context) {
        super(context);
    }

    public FocusableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True makes the input method framework treat this list as a text editor, for which showing a
     * soft keyboard makes sense.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
