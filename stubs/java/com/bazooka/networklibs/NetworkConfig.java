// Stand-in for com.bazooka.networklibs.NetworkConfig (the maker's network library, not served by any registry).
package com.bazooka.networklibs;

/**
 * Holds the server base URL that RestClient builds its service on. devMode is accepted as the
 * callers pass it; the stand-in has no debug mode.
 */
public class NetworkConfig {
    private static String baseUrl;

    public static void init(String baseUrl, boolean devMode) {
        NetworkConfig.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
