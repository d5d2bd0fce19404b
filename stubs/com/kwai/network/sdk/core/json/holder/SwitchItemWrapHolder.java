// Stand-in for the bundled Kwai SDK internals (not in the first commit): the JSON converter of
// one biz's stored switch items {biz, values:[...]}.
package com.kwai.network.sdk.core.json.holder;

import com.kwai.network.library.base.utils.json.JsonConverter;
import com.kwai.network.library.base.utils.json.JsonModel;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class SwitchItemWrapHolder implements JsonConverter {
    @Override
    public void fromJson(JsonModel model, JSONObject json) {
        AllianceSwitchModel.SwitchItemWrap wrap = (AllianceSwitchModel.SwitchItemWrap) model;
        if (json == null) {
            return;
        }
        wrap.biz = json.optString("biz");
        wrap.values = new ArrayList<>();
        JSONArray array = json.optJSONArray("values");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                AllianceSwitchModel.SwitchItemModel item = new AllianceSwitchModel.SwitchItemModel();
                item.parseJson(array.optJSONObject(i));
                wrap.values.add(item);
            }
        }
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject json) {
        AllianceSwitchModel.SwitchItemWrap wrap = (AllianceSwitchModel.SwitchItemWrap) model;
        JSONObject out = json == null ? new JSONObject() : json;
        try {
            out.put("biz", wrap.biz);
            JSONArray array = new JSONArray();
            if (wrap.values != null) {
                for (AllianceSwitchModel.SwitchItemModel item : wrap.values) {
                    array.put(new SwitchItemJsonConverter().toJson(item, null));
                }
            }
            out.put("values", array);
        } catch (JSONException ignored) {
        }
        return out;
    }
}
