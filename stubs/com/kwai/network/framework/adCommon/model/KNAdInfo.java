// Stand-in for the bundled Kwai SDK's ad model (SDK internal JSON model, not served).
package com.kwai.network.framework.adCommon.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class KNAdInfo {
    public String price;
    public Long creativeId;
    public String campaignId;
    public String unitId;
    public int sourceType;
    public List<AdTrackInfo> adTrackInfo;
    public KNPackInfo knPackInfo;

    public String getPrice() {
        return price;
    }

    public Long getCreativeId() {
        return creativeId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public List<AdTrackInfo> getAdTrackInfo() {
        return adTrackInfo;
    }

    public KNPackInfo getKnPackInfo() {
        return knPackInfo;
    }

    public static KNAdInfo parse(JSONObject json) {
        if (json == null) return null;
        KNAdInfo info = new KNAdInfo();
        info.price = json.has("price") ? json.optString("price") : null;
        info.creativeId = json.has("creativeId") ? json.optLong("creativeId") : null;
        info.campaignId = json.has("campaignId") ? json.optString("campaignId") : null;
        info.unitId = json.has("unitId") ? json.optString("unitId") : null;
        info.sourceType = json.optInt("sourceType");
        JSONArray tracks = json.optJSONArray("adTrackInfo");
        if (tracks != null) {
            info.adTrackInfo = new ArrayList<>();
            for (int i = 0; i < tracks.length(); i++) {
                AdTrackInfo track = AdTrackInfo.parse(tracks.optJSONObject(i));
                if (track != null) info.adTrackInfo.add(track);
            }
        }
        info.knPackInfo = KNPackInfo.parse(json.optJSONObject("knPackInfo"));
        return info;
    }

    @Override
    public String toString() {
        return "KNAdInfo{price=" + price + ", creativeId=" + creativeId + ", unitId=" + unitId + "}";
    }
}
