// Stand-in for the bundled Kwai SDK internals (not in the first commit): the JSON converter of
// the crash sample rates {rates:{appId:rate}}.
package com.kwai.network.sdk.core.json.holder;

import com.kwai.network.library.base.utils.json.JsonConverter;
import com.kwai.network.library.base.utils.json.JsonModel;
import com.kwai.network.library.crash.model.CrashRation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CrashRationHolder implements JsonConverter {
    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        CrashRation ration = (CrashRation) model;
        JSONObject rates = json == null ? null : json.optJSONObject("rates");
        if (rates == null) {
            return;
        }
        ration.rates = new HashMap<>();
        Iterator<String> keys = rates.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            ration.rates.put(key, rates.optDouble(key, 1));
        }
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        CrashRation ration = (CrashRation) model;
        JSONObject out = json == null ? new JSONObject() : json;
        try {
            JSONObject rates = new JSONObject();
            if (ration.rates != null) {
                for (Map.Entry<String, Double> entry : ration.rates.entrySet()) {
                    rates.put(entry.getKey(), entry.getValue());
                }
            }
            out.put("rates", rates);
        } catch (JSONException ignored) {
        }
        return out;
    }
}
