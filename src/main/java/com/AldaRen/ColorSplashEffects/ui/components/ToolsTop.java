/*
 * Wires the photo editor's top bar. The constructor finds the bar and its back and save buttons in
 * the activity's layout and routes their taps to the activity as OnToolsTop. It must run after the
 * activity's layout is in place, or the lookups find nothing.
 */
package com.AldaRen.ColorSplashEffects.ui.components;

import android.view.View;

import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnToolsTop;

/**
 * The editor's top bar: back and save go to the activity's OnToolsTop. The panels hide the bar
 * while they are open.
 */
public class ToolsTop implements View.OnClickListener {
    private View layoutTopPhotoEditor;
    private OnToolsTop onToolsTop;

    public ToolsTop(PhotoEditorActivity photoEditorActivity) {
        this.onToolsTop = photoEditorActivity;
        layoutTopPhotoEditor = photoEditorActivity.findViewById(R.id.layoutTopPhotoEditor);
        photoEditorActivity.findViewById(R.id.txtBackPhotoEditor).setOnClickListener(this);
        photoEditorActivity.findViewById(R.id.txtSavePhotoEditor).setOnClickListener(this);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setVisibleLayoutTopPhotoEditor(int visible) {
        layoutTopPhotoEditor.setVisibility(visible);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons have this listener, so any other id means save.
        if (view.getId() == R.id.txtBackPhotoEditor) {
            onToolsTop.OnBackClick();
        } else {
            onToolsTop.OnSaveClick();
        }
    }
}
