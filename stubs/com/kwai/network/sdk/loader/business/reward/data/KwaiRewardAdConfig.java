// Stand-in for the Kwai SDK public API (not served): the load listener and the ad listener of a
// reward loader.
package com.kwai.network.sdk.loader.business.reward.data;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public class KwaiRewardAdConfig {
    private final AdLoadListener<KwaiRewardAd> adLoadListener;
    private final IKwaiRewardAdListener adListener;

    private KwaiRewardAdConfig(Builder builder) {
        this.adLoadListener = builder.adLoadListener;
        this.adListener = builder.adListener;
    }

    public AdLoadListener<KwaiRewardAd> getAdLoadListener() {
        return adLoadListener;
    }

    public IKwaiRewardAdListener getKwaiRewardAdListener() {
        return adListener;
    }

    public static class Builder {
        private final AdLoadListener<KwaiRewardAd> adLoadListener;
        private IKwaiRewardAdListener adListener;

        public Builder(AdLoadListener<KwaiRewardAd> adLoadListener) {
            this.adLoadListener = adLoadListener;
        }

        public Builder withKwaiRewardAdListener(IKwaiRewardAdListener listener) {
            this.adListener = listener;
            return this;
        }

        public KwaiRewardAdConfig build() {
            return new KwaiRewardAdConfig(this);
        }
    }
}
