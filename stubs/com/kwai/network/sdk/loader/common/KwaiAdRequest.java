// Stand-in for the Kwai SDK public API (not served): base ad request. It keeps identity
// hashCode/equals on purpose: loaders store the track id in extParams under hashCode().
package com.kwai.network.sdk.loader.common;

import java.util.HashMap;
import java.util.Map;

public class KwaiAdRequest {
    private final String tagId;
    private final Map<String, String> extParams = new HashMap<>();
    private final String knMediationType;

    public KwaiAdRequest(String tagId, String knMediationType) {
        this.tagId = tagId;
        this.knMediationType = knMediationType;
    }

    public String getTagId() {
        return tagId;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public String getKnMediationType() {
        return knMediationType;
    }
}
