// Stand-in for the Kwai SDK public API (not served): a reward ad request for one placement.
package com.kwai.network.sdk.loader.business.reward.data;

import com.kwai.network.sdk.loader.common.KwaiAdRequest;

public class KwaiRewardAdRequest extends KwaiAdRequest {
    public KwaiRewardAdRequest(String tagId) {
        super(tagId, "reward");
    }
}
