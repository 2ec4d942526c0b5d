/*
 * Sets up shared services once per process when the application starts. It applies the build's
 * debug flag, initializes utilities with the application context, points the network library at
 * the server endpoint, starts tracking and crash logging, and installs a VM policy.
 */
package com.AldaRen.ColorSplashEffects;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.bazooka.firebasetrackerlib.FirebaseUtils;
import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        L.setDEBUG(BuildConfig.DEBUG);
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, BuildConfig.DEV_MODE);
        AppUtils.getDefaultTracker(this);
        FirebaseUtils.getInstance(getApplicationContext());
        FirebaseUtils.setLogCrashEnable(true);

        // A builder with no detections enabled gives a policy that checks nothing, and it replaces
        // any VM policy set earlier.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .build();

        StrictMode.setVmPolicy(vmPolicy);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed before any class from a secondary dex file loads, which is
        // why this runs here and not in onCreate.
        MultiDex.install(this);
    }
}
