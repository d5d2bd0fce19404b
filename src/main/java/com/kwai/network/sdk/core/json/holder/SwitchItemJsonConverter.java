/*
 * Maps a switch item model to and from a JSON object: fromJson fills key, policy, ver and value
 * from the JSON, and toJson writes only fields that differ from their empty defaults, using the
 * Base64Decoder put helpers. A field that toJson leaves out reads back as the same default in
 * fromJson, so a round trip keeps the values, except that a null key or ver comes back as an empty
 * string.
 */
package com.kwai.network.sdk.core.json.holder;

import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;

import com.kwai.network.library.base.utils.json.JsonConverter;
import com.kwai.network.library.base.utils.json.JsonModel;

import utils.Base64Decoder;

import org.json.JSONObject;

public class SwitchItemJsonConverter implements JsonConverter {
  @Override
  public void fromJson(JsonModel object, JSONObject toJson) {
    AllianceSwitchModel.SwitchItemModel switchItemModel =
        (AllianceSwitchModel.SwitchItemModel) object;
    if (toJson != null) {
      switchItemModel.key = toJson.optString("key");
      // optString turns a JSON null into the text "null", so that text is mapped back to an empty
      // string; a missing key already yields an empty string.
      if (JSONObject.NULL.toString().equals(switchItemModel.key)) {
        switchItemModel.key = "";
      }
      switchItemModel.policy = toJson.optInt("policy");
      switchItemModel.ver = toJson.optString("ver");
      if (JSONObject.NULL.toString().equals(switchItemModel.ver)) {
        switchItemModel.ver = "";
      }
      switchItemModel.value = toJson.opt("value");
    }
  }

  @Override
  public JSONObject toJson(JsonModel object, JSONObject toJson) {
    AllianceSwitchModel.SwitchItemModel switchItemModel =
        (AllianceSwitchModel.SwitchItemModel) object;
    JSONObject jsonObject = toJson == null ? new JSONObject() : toJson;
    String key = switchItemModel.key;
    if (key != null && !key.equals("")) {
      Base64Decoder.putString(jsonObject, "key", switchItemModel.key);
    }
    int policy = switchItemModel.policy;
    if (policy != 0) {
      Base64Decoder.putInt(jsonObject, "policy", policy);
    }
    String ver = switchItemModel.ver;
    if (ver != null && !ver.equals("")) {
      Base64Decoder.putString(jsonObject, "ver", switchItemModel.ver);
    }
    Object value = switchItemModel.value;
    if (value != null) {
      Base64Decoder.putObject(jsonObject, "value", value);
    }
    return jsonObject;
  }
}
