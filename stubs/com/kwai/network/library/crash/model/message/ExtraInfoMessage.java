// Stand-in for the Kwai SDK's bundled crash library (not served): the extra info attached to a
// crash report.
package com.kwai.network.library.crash.model.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraInfoMessage {
    public final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
