package com.AldaRen.ColorSplashEffects;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * The native-ad views that the screens hand to AdManager, each with a mainView child. The
 * Facebook ones use dg.facebook's own layouts, so FacebookAdvanced finds all its ids in them.
 */
public class CustomLayoutAdvanced {

    public static NativeAppInstallAdView getAdMobView100dp(Context context) {
        return (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.admob_advanced_layout_100dp, null);
    }

    public static RelativeLayout getFacebookView100dp(Context context) {
        return (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.facebook_advanced_layout_100dp, null);
    }

    public static NativeAppInstallAdView getAdMobView300dpForMenuLeftOrSave(Context context) {
        return (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.admob_advanced_layout_300dp, null);
    }

    public static RelativeLayout getFacebookView300dpForMenuLeftOrSave(Context context) {
        return (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.facebook_advanced_layout_300dp, null);
    }
}
