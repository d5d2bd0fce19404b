// Stand-in for the bundled Kwai SDK's ad-server answer model (SDK internal JSON model, not served).
package com.kwai.network.framework.adCommon.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class KNData {
    public List<KNAdInfo> adInfoList;

    public List<KNAdInfo> getAdInfoList() {
        return adInfoList;
    }

    public static KNData parse(JSONObject json) {
        if (json == null) return null;
        KNData data = new KNData();
        JSONArray list = json.optJSONArray("adInfoList");
        if (list != null) {
            data.adInfoList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                KNAdInfo info = KNAdInfo.parse(list.optJSONObject(i));
                if (info != null) data.adInfoList.add(info);
            }
        }
        return data;
    }
}
