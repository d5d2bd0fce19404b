// Stand-in for the Kwai SDK public API (not served): the load listener and the ad listener of a
// interstitial loader.
package com.kwai.network.sdk.loader.business.interstitial.data;

import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

public class KwaiInterstitialAdConfig {
    private final AdLoadListener<KwaiInterstitialAd> adLoadListener;
    private final IKwaiInterstitialAdListener adListener;

    private KwaiInterstitialAdConfig(Builder builder) {
        this.adLoadListener = builder.adLoadListener;
        this.adListener = builder.adListener;
    }

    public AdLoadListener<KwaiInterstitialAd> getAdLoadListener() {
        return adLoadListener;
    }

    public IKwaiInterstitialAdListener getKwaiInterstitialAdListener() {
        return adListener;
    }

    public static class Builder {
        private final AdLoadListener<KwaiInterstitialAd> adLoadListener;
        private IKwaiInterstitialAdListener adListener;

        public Builder(AdLoadListener<KwaiInterstitialAd> adLoadListener) {
            this.adLoadListener = adLoadListener;
        }

        public Builder withKwaiInterstitialAdListener(IKwaiInterstitialAdListener listener) {
            this.adListener = listener;
            return this;
        }

        public KwaiInterstitialAdConfig build() {
            return new KwaiInterstitialAdConfig(this);
        }
    }
}
