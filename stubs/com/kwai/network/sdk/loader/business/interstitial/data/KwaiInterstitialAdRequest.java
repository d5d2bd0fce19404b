// Stand-in for the Kwai SDK public API (not served): a interstitial ad request for one placement.
package com.kwai.network.sdk.loader.business.interstitial.data;

import com.kwai.network.sdk.loader.common.KwaiAdRequest;

public class KwaiInterstitialAdRequest extends KwaiAdRequest {
    public KwaiInterstitialAdRequest(String tagId) {
        super(tagId, "interstitial");
    }
}
