/*
 * Binds LoadingActivity's indicator and logo fields to the views with ids avi and image_logo_best,
 * and sets both back to null on unbind.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ColorSplashEffects.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingActivity_ViewBinding implements Unbinder {
	private LoadingActivity target;

	@UiThread
	public LoadingActivity_ViewBinding(LoadingActivity target) {
		// With no view given, the views are looked up from the window's decor view, which contains
		// the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with a message naming the field if the view is missing or
		// has another type.
		target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
		target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo_best, "field 'imageLogo'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LoadingActivity target = this.target;
		// A second unbind throws, because target was set to null the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.avi = null;
		target.imageLogo = null;
	}
}
