/*
 * Links the ten annotated view fields of a ListFilter to views found by id under a source view,
 * and clears them again. The constructor fills every field and unbind nulls the same fields. Each
 * instance can be unbound once.
 */
package com.AldaRen.ColorSplashEffects.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;

public class ListFilter_ViewBinding implements Unbinder {
    private ListFilter target;

    @UiThread
    public ListFilter_ViewBinding(ListFilter target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type under source, and the description
        // string names the field in the error raised when it is missing or of another type.
        target.layoutListFilter = Utils.findRequiredViewAsType(source, R.id.layoutListFilter, "field 'layoutListFilter'", RelativeLayout.class);
        target.txtAlphaFilter = Utils.findRequiredViewAsType(source, R.id.txtAlphaFilter, "field 'txtAlphaFilter'", TextView.class);
        target.txtTitleAlphaFilter = Utils.findRequiredViewAsType(source, R.id.txtTitleAlphaFilter, "field 'txtTitleAlphaFilter'", TextView.class);
        target.filterOriginal = Utils.findRequiredViewAsType(source, R.id.filterOriginal, "field 'filterOriginal'", RelativeLayout.class);
        target.bgOriginFilter = Utils.findRequiredViewAsType(source, R.id.bgOriginFilter, "field 'bgOriginFilter'", ImageView.class);
        target.seekBarAlphaFilter = Utils.findRequiredViewAsType(source, R.id.seekBarAlphaFilter, "field 'seekBarAlphaFilter'", SeekBar.class);
        target.filterCancel = Utils.findRequiredViewAsType(source, R.id.filterCancel, "field 'filterCancel'", ImageView.class);
        target.filterApply = Utils.findRequiredViewAsType(source, R.id.filterApply, "field 'filterApply'", ImageView.class);
        target.loadingListFilter = Utils.findRequiredViewAsType(source, R.id.loadingListFilter, "field 'loadingListFilter'", ProgressBar.class);
        target.listFilter = Utils.findRequiredViewAsType(source, R.id.listFilter, "field 'listFilter'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local and the field nulled first, so a second unbind finds
        // null and throws instead of clearing again.
        ListFilter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the panel's views be released, and any later use of them through
        // the ListFilter fails on null.
        target.layoutListFilter = null;
        target.txtAlphaFilter = null;
        target.txtTitleAlphaFilter = null;
        target.filterOriginal = null;
        target.bgOriginFilter = null;
        target.seekBarAlphaFilter = null;
        target.filterCancel = null;
        target.filterApply = null;
        target.loadingListFilter = null;
        target.listFilter = null;
    }
}
