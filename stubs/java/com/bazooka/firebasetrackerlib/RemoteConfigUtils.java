// Stand-in for com.bazooka.firebasetrackerlib.RemoteConfigUtils (the maker's Firebase helper library).
package com.bazooka.firebasetrackerlib;

public class RemoteConfigUtils {
    /** Seconds a fetched config stays fresh (one hour). */
    public static final long DEFAULT_CACHING_EXPIRED = 3600L;
}
