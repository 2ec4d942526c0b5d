/*
 * Binds three views of a DialogInputText into its fields and clears them again in unbind(). The
 * one-argument constructor searches the dialog window's decor view, so the dialog's content must
 * already be set when it runs. The Utils lookups throw if no view has the id, and the typed
 * lookups also throw if the view is of another class.
 */
package com.AldaRen.ColorSplashEffects.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;

public class DialogInputText_ViewBinding implements Unbinder {
  private DialogInputText target;

  @UiThread
  public DialogInputText_ViewBinding(DialogInputText target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInputText_ViewBinding(DialogInputText target, View source) {
    this.target = target;

    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edit_txt_dialog_text, "field 'edtInput'", EditText.class);
    target.listFont = Utils.findRequiredViewAsType(source, R.id.list_font, "field 'listFont'", ListView.class);
    target.viewColor = Utils.findRequiredView(source, R.id.viewColor, "field 'viewColor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInputText target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
    target.listFont = null;
    target.viewColor = null;
  }
}
