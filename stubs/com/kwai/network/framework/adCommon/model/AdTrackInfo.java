// Stand-in for the bundled Kwai SDK's tracking model (SDK internal JSON model, not served): the
// tracking URLs of one action type.
package com.kwai.network.framework.adCommon.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdTrackInfo {
    public int actionType;
    public List<AdTrackUrl> adTrackUrl;

    public int getActionType() {
        return actionType;
    }

    public List<AdTrackUrl> getAdTrackUrl() {
        return adTrackUrl;
    }

    public static AdTrackInfo parse(JSONObject json) {
        if (json == null) return null;
        AdTrackInfo info = new AdTrackInfo();
        info.actionType = json.optInt("actionType");
        JSONArray urls = json.optJSONArray("adTrackUrl");
        if (urls != null) {
            info.adTrackUrl = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                JSONObject u = urls.optJSONObject(i);
                if (u == null) continue;
                AdTrackUrl url = new AdTrackUrl();
                url.url = u.has("url") ? u.optString("url") : null;
                info.adTrackUrl.add(url);
            }
        }
        return info;
    }

    public static class AdTrackUrl {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
