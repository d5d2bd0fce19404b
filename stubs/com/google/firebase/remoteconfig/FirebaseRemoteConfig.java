// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the calls the app makes,
// with real play-services Tasks. The config server is a JSON file named by the system property "remoteConfig"
// ({"key": value, ...} as the console serves them; objects and arrays are served as their JSON text): fetchAndActivate
// reads it and makes its values active. Without the property there is no server and the fetch fails at once. A key
// with no active value falls back to the in-app defaults that setDefaultsAsync reads from an XML resource
// (<defaultsMap><entry><key/><value/>).
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /** Fetches the served values and activates them; no server (no "remoteConfig" property): the fetch fails. */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("remoteConfig", "");
        if (path.isEmpty()) {
            return Tasks.forException(new FirebaseRemoteConfigException("no config server"));
        }
        Map<String, String> fetched = new HashMap<>();
        try {
            JSONObject served = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (Iterator<String> keys = served.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, String.valueOf(served.get(key)));
            }
        } catch (Exception e) {
            return Tasks.forException(new FirebaseRemoteConfigException("fetch failed: " + e));
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /** Nothing fetched, so nothing new becomes active (the task succeeds with false). */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = ActivityThread.currentApplication();
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        read.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(read);
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value == null ? DEFAULT_VALUE_FOR_BOOLEAN : FirebaseRemoteConfigValue.toBoolean(value);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : defaults.entrySet()) {
            all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue()));
        }
        for (Map.Entry<String, String> e : active.entrySet()) {
            all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue()));
        }
        return all;
    }

    /** The active (fetched) value, else the in-app default, else null. */
    private String value(String key) {
        String value = active.get(key);
        return value == null ? defaults.get(key) : value;
    }
}
