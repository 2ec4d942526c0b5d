/*
 * Finds the fragment's ad container and category list by id in the inflated view and assigns them
 * to its fields, then nulls them again on unbind. A view that is missing or of the wrong type
 * makes the constructor throw.
 */
package com.AldaRen.ColorSplashEffects.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;

public class FrameCategoryFragment_ViewBinding implements Unbinder {
  private FrameCategoryFragment target;

  @UiThread
  public FrameCategoryFragment_ViewBinding(FrameCategoryFragment target, View source) {
    this.target = target;

    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads_category_empty, "field 'layoutAds'", LinearLayout.class);
    target.mListCate = Utils.findRequiredViewAsType(source, R.id.list_frame_category, "field 'mListCate'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameCategoryFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment itself lives on.
    target.layoutAds = null;
    target.mListCate = null;
  }
}
