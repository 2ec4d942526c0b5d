/*
 * Builds one save-or-discard confirmation dialog per instance for PhotoEditorActivity. It has
 * three buttons: save calls OnSaveClick, cancel only closes the dialog, and discard calls
 * gotoMenuScreen. The dialog is created once in the constructor and kept in mDialog, so show() can
 * be called repeatedly on the same instance. getDialog() exposes that same dialog to callers that
 * need to dismiss or inspect it.
 */
package com.AldaRen.ColorSplashEffects.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoEditorActivity;

public class DialogConfirm {
    private PhotoEditorActivity editorActivity;
    private AlertDialog mDialog;
    /**
     * -1 means no theme resource was given, and setUpDialog then falls back to the builder's
     * default theme.
     */
    private int styleDialog = -1;

    public DialogConfirm(PhotoEditorActivity editorActivity) {
        this.editorActivity = editorActivity;
        styleDialog = -1;
        setUpDialog();
    }

    public DialogConfirm(PhotoEditorActivity editorActivity, int styleDialog) {
        this.editorActivity = editorActivity;
        this.styleDialog = styleDialog;
        setUpDialog();

    }

    private void setUpDialog() {
        AlertDialog.Builder builder;
        if (styleDialog != -1) {
            builder = new AlertDialog.Builder(editorActivity, styleDialog);
        } else {
            builder = new AlertDialog.Builder(editorActivity);
        }

        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_save);
        builder.setPositiveButton(R.string.text_button_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each button dismisses the dialog before calling back into the activity. The null
                // check skips the callback when the constructor was given null.
                dialog.dismiss();
                if (editorActivity != null) editorActivity.OnSaveClick();
            }
        });
        builder.setNeutralButton(R.string.text_button_cancel_dialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.text_button_discard_photo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (editorActivity != null) editorActivity.gotoMenuScreen();
            }
        });

        mDialog = builder.create();
        // Requests a window without a title bar, right after create() and before the dialog is
        // first shown.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }


    public void show() {
        if (mDialog != null) mDialog.show();
    }

    public AlertDialog getDialog() {
        return mDialog;
    }
}
