// Stand-in for the Kwai SDK public API (not served): the registered interstitial ad service that hands
// out a loader for a config.
package com.kwai.network.sdk.loader.business.interstitial.service;

import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

public interface IKwaiInterstitialAdService {
    IKwaiAdLoader<KwaiInterstitialAdRequest> buildInterstitialAdLoader(KwaiInterstitialAdConfig config);
}
