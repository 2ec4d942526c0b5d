/*
 * Finds the fragment's frame grid and ad container by id in the inflated view and assigns them to
 * its fields, then nulls them again on unbind. A view that is missing or of the wrong type makes
 * the constructor throw.
 */
package com.AldaRen.ColorSplashEffects.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;

public class ListFrameFragment_ViewBinding implements Unbinder {
  private ListFrameFragment target;

  @UiThread
  public ListFrameFragment_ViewBinding(ListFrameFragment target, View source) {
    this.target = target;

    target.mGridFrames = Utils.findRequiredViewAsType(source, R.id.grid_photo_Frames, "field 'mGridFrames'", GridView.class);
    target.mLayoutAdMob = Utils.findRequiredViewAsType(source, R.id.layout_ads_photo_frames, "field 'mLayoutAdMob'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFrameFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields lets the old view hierarchy be released while the fragment instance
    // remains.
    target.mGridFrames = null;
    target.mLayoutAdMob = null;
  }
}
