/*
 * Fills PhotoFrameActivity's view fields from views looked up by id in a root view, using required
 * lookups that fail when a view is missing or has the wrong type. unbind clears the same fields
 * and forgets the target, so a second call is rejected.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.custom.NonSwipeableViewPager;

public class PhotoFrameActivity_ViewBinding implements Unbinder {
    private PhotoFrameActivity target;

    @UiThread
    public PhotoFrameActivity_ViewBinding(PhotoFrameActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole content
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoFrameActivity_ViewBinding(PhotoFrameActivity target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
        target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", TextView.class);
        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadow'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_frames, "field 'mViewPager'", NonSwipeableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoFrameActivity target = this.target;
        // The target is nulled after the first call, which is how a repeated unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.btnBack = null;
        target.btnHome = null;
        target.viewShadow = null;
        target.mViewPager = null;
    }
}
