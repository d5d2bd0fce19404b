// Stand-in for the bundled Kwai SDK internals (not in the first commit): maps one model class to
// and from JSON.
package com.kwai.network.library.base.utils.json;

import org.json.JSONObject;

public interface JsonConverter {
    void fromJson(JsonModel model, JSONObject json);

    JSONObject toJson(JsonModel model, JSONObject json);
}
