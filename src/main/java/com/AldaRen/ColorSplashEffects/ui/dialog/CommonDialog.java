/*
 * Static helpers that each build a cancelable AlertDialog and show it immediately. They return
 * nothing, so callers cannot keep a handle to dismiss or reuse the dialog. The variants differ in
 * how the message is given (a string resource id or a literal string) and in which buttons appear.
 * In the confirm and info helpers, the button labels are literal strings and the listeners passed
 * in run when their button is clicked.
 */
package com.AldaRen.ColorSplashEffects.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.AldaRen.ColorSplashEffects.R;

public class CommonDialog {

    public static void netWorkNotConnect(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(R.string.message_not_connect_network);
        // A null listener still leaves a working button, because AlertDialog dismisses itself when
        // one of its buttons is clicked.
        builder.setPositiveButton(R.string.text_button_yes, null);
        builder.create().show();
    }

    public static void showDialogConfirm(Activity activity, int idMessage, String btnPos, String btnNeg, DialogInterface.OnClickListener onClickYes, DialogInterface.OnClickListener onClickNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(idMessage);
        builder.setPositiveButton(btnPos, onClickYes);
        builder.setNegativeButton(btnNeg, onClickNo);
        builder.create().show();
    }

    /**
     * Works like the overload above, but accepts any Context and a ready message string instead of
     * a resource id.
     */
    public static void showDialogConfirm(Context context, String message, String btnPos, String btnNeg, DialogInterface.OnClickListener onClickYes, DialogInterface.OnClickListener onClickNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(message);
        builder.setPositiveButton(btnPos, onClickYes);
        builder.setNegativeButton(btnNeg, onClickNo);
        builder.create().show();
    }

    public static void showInfoDialog(Activity activity, int idMessage, String btnPos, DialogInterface.OnClickListener onClickYes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(idMessage);
        builder.setPositiveButton(btnPos, onClickYes);
        builder.create().show();
    }

}
