/*
 * Connects a MenuNative to its views by id and later disconnects them. The constructor looks up
 * each view in the given source view and writes it straight into the target's package-private
 * fields. unbind clears those same fields and drops the target. The two methods must be kept in
 * step with the @BindView fields of MenuNative: a field added there needs a lookup here and a
 * matching null here.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;

public class MenuNative_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MenuNative target;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing from source or the view has
   * the wrong type, and the quoted field text appears in that error message.
   */
  @UiThread
  public MenuNative_ViewBinding(MenuNative target, View source) {
    this.target = target;

    // Assignments go directly into the fields, which is why MenuNative cannot make them private.
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layoutPhoto, "field 'layoutPhoto'", FrameLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_menu_ads, "field 'layoutAds'", LinearLayout.class);
    target.imageTop = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'imageTop'", ImageView.class);
    target.btnPickPhoto = Utils.findRequiredViewAsType(source, R.id.btn_pick_photo, "field 'btnPickPhoto'", ImageView.class);
    target.btnMyVideo = Utils.findRequiredViewAsType(source, R.id.btn_my_video, "field 'btnMyVideo'", ImageView.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", ImageView.class);
    target.btnPhotoCollage = Utils.findRequiredViewAsType(source, R.id.btn_photo_collage, "field 'btnPhotoCollage'", ImageView.class);
    target.btnCatFace = Utils.findRequiredViewAsType(source, R.id.btn_cat_face, "field 'btnCatFace'", ImageView.class);
    target.linearPickPhoto = Utils.findRequiredViewAsType(source, R.id.linear_pick_photo, "field 'linearPickPhoto'", LinearLayout.class);
    target.linearMyGallery = Utils.findRequiredViewAsType(source, R.id.linear_my_gallery, "field 'linearMyGallery'", LinearLayout.class);
    target.linearRate = Utils.findRequiredViewAsType(source, R.id.linear_rate_app, "field 'linearRate'", LinearLayout.class);
    target.linearPhotoCollage = Utils.findRequiredViewAsType(source, R.id.linear_photo_collage, "field 'linearPhotoCollage'", LinearLayout.class);
    target.linearCatFace = Utils.findRequiredViewAsType(source, R.id.linear_cat_face, "field 'linearCatFace'", LinearLayout.class);
    target.rootButton = Utils.findRequiredViewAsType(source, R.id.root_button, "field 'rootButton'", LinearLayout.class);
    target.bottomShare = Utils.findRequiredViewAsType(source, R.id.linear_bottom_share, "field 'bottomShare'", LinearLayout.class);
    target.bottomRate = Utils.findRequiredViewAsType(source, R.id.linear_support_us, "field 'bottomRate'", LinearLayout.class);
    target.bottomAppHot = Utils.findRequiredViewAsType(source, R.id.linear_app_hot, "field 'bottomAppHot'", LinearLayout.class);
    target.bottomExit = Utils.findRequiredViewAsType(source, R.id.linear_exit_app, "field 'bottomExit'", LinearLayout.class);
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.image_icon_share, "field 'iconShare'", ImageView.class);
    target.iconAppHot = Utils.findRequiredViewAsType(source, R.id.image_icon_app_hot, "field 'iconAppHot'", ImageView.class);
    target.iconExit = Utils.findRequiredViewAsType(source, R.id.image_icon_exit, "field 'iconExit'", ImageView.class);
    target.iconSupport = Utils.findRequiredViewAsType(source, R.id.image_icon_support, "field 'iconSupport'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MenuNative target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later call hits the guard above.
    this.target = null;

    // After these assignments, any MenuNative code that reads these views gets null, so the menu
    // must not be used once unbound.
    target.layoutPhoto = null;
    target.layoutAds = null;
    target.imageTop = null;
    target.btnPickPhoto = null;
    target.btnMyVideo = null;
    target.btnRate = null;
    target.btnPhotoCollage = null;
    target.btnCatFace = null;
    target.linearPickPhoto = null;
    target.linearMyGallery = null;
    target.linearRate = null;
    target.linearPhotoCollage = null;
    target.linearCatFace = null;
    target.rootButton = null;
    target.bottomShare = null;
    target.bottomRate = null;
    target.bottomAppHot = null;
    target.bottomExit = null;
    target.iconShare = null;
    target.iconAppHot = null;
    target.iconExit = null;
    target.iconSupport = null;
  }
}
