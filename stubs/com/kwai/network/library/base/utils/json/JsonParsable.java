// Stand-in for the bundled Kwai SDK internals (not in the first commit): a model that fills itself
// from JSON through its registered converter.
package com.kwai.network.library.base.utils.json;

import com.kwai.network.library.base.core.json.JsonHolderRegistry;

import org.json.JSONObject;

public interface JsonParsable {
    default void parseJson(JSONObject json) {
        JsonConverter converter = JsonHolderRegistry.holders.get(getClass());
        if (converter != null && this instanceof JsonModel) {
            converter.fromJson((JsonModel) this, json);
        }
    }
}
