/*
 * Gives its subclasses the shared REST service and the device's language code, and passes the root
 * view to ViewUtils.clearRootView while the view is being destroyed.
 */
package com.AldaRen.ColorSplashEffects.ui.fragment;

import android.support.v4.app.Fragment;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment{
    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }


    @Override
    public void onDestroyView() {
        // This runs before the super call, so getView() still returns the view being destroyed
        // rather than null.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
