// Stand-in for the bundled Kwai SDK's creative pack model (SDK internal JSON model, not served).
package com.kwai.network.framework.adCommon.model;

import org.json.JSONObject;

public class KNPackInfo {
    public String riaidBase64Str;
    public VideoInfo videoInfo;

    public String getRiaidBase64Str() {
        return riaidBase64Str;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static KNPackInfo parse(JSONObject json) {
        if (json == null) return null;
        KNPackInfo pack = new KNPackInfo();
        pack.riaidBase64Str = json.has("riaidBase64Str") ? json.optString("riaidBase64Str") : null;
        JSONObject video = json.optJSONObject("videoInfo");
        if (video != null) {
            pack.videoInfo = new VideoInfo();
            JSONObject cdn = video.optJSONObject("cdn");
            if (cdn != null) {
                pack.videoInfo.cdn = new VideoInfo.CDN();
                pack.videoInfo.cdn.url = cdn.has("url") ? cdn.optString("url") : null;
            }
        }
        return pack;
    }

    public static class VideoInfo {
        public CDN cdn;

        public CDN getCdn() {
            return cdn;
        }

        public static class CDN {
            public String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
