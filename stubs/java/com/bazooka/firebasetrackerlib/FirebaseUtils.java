// Stand-in for com.bazooka.firebasetrackerlib.FirebaseUtils (the maker's Firebase helper library, not served by any registry).
package com.bazooka.firebasetrackerlib;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public class FirebaseUtils {
    private static FirebaseUtils instance;
    private static boolean logCrashEnable;

    private FirebaseUtils() {
    }

    public static synchronized FirebaseUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUtils();
        }
        return instance;
    }

    /** Crash reporting is not rebuilt: the flag is only kept. */
    public static void setLogCrashEnable(boolean enable) {
        logCrashEnable = enable;
    }

    /** The shared remote config with the given defaults; devMode is accepted as the callers pass it. */
    public FirebaseRemoteConfig getRemoteConfig(boolean devMode, HashMap<String, Object> defaults) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(defaults);
        return remoteConfig;
    }
}
