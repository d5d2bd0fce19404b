// Stand-in for a bundled Kwai SDK utility (SDK internal, decompiler-named, not a decoder): safe
// JSON puts that log instead of throwing.
package utils;

import com.kwai.network.library.log.api.AdLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static void putValue(JSONObject json, String key, Object value) {
        putObject(json, key, value);
    }

    public static void putString(JSONObject json, String key, String value) {
        putObject(json, key, value);
    }

    public static void putInt(JSONObject json, String key, int value) {
        putObject(json, key, value);
    }

    public static void putObject(JSONObject json, String key, Object value) {
        if (json == null || key == null) return;
        try {
            json.put(key, value);
        } catch (JSONException e) {
            AdLogger.error("JsonUtils", "put " + key + " failed", e);
        }
    }
}
