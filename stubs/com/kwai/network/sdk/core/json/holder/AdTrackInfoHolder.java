// Stand-in for the bundled Kwai SDK internals (not in the first commit): the JSON converter
// registered for a model whose own parse does the mapping; it maps no fields.
package com.kwai.network.sdk.core.json.holder;

import com.kwai.network.library.base.utils.json.JsonConverter;
import com.kwai.network.library.base.utils.json.JsonModel;

import org.json.JSONObject;

public class AdTrackInfoHolder implements JsonConverter {
    @Override
    public void fromJson(JsonModel model, JSONObject json) {
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        return json == null ? new JSONObject() : json;
    }
}
