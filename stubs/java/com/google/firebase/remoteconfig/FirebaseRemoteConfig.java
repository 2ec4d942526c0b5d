// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served by any registry).
package com.google.firebase.remoteconfig;

import com.bazooka.networklibs.NetworkConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Remote config backed by the content server: fetch() reads its remote-config.json (a JSON map of
 * key to value) from NetworkConfig's base URL on a background thread, activateFetched() makes
 * those values current, getLong() reads a current value or else the default. The stand-in asks
 * the server on every fetch: it keeps no cache, so the expiry is not used.
 */
public class FirebaseRemoteConfig {
    public static final String PATH = "remote-config.json";
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();
    private volatile Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(NetworkConfig.getBaseUrl() + PATH).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    Map<String, String> values = new HashMap<>();
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                            values.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                    fetched = values;
                    source.setResult(null);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }, "FirebaseRemoteConfig-fetch").start();
        return source.getTask();
    }

    /** True when fetched values were made current, false when there were none. */
    public boolean activateFetched() {
        Map<String, String> values = fetched;
        if (values == null) {
            return false;
        }
        active = values;
        fetched = null;
        return true;
    }

    public long getLong(String key) {
        try {
            if (active.containsKey(key)) {
                return Long.parseLong(active.get(key));
            }
        } catch (NumberFormatException ignored) {
            // Falls back to the default.
        }
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
