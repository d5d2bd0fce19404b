// Stand-in for the bundled Kwai SDK's interstitial ad service (SDK internal, not served): hands out
// the SDK's InterstitialAdLoader2.
package com.kwai.network.sdk.impl.component

import com.kwai.network.feature.interstitial.loader.InterstitialAdLoader2
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import com.kwai.network.sdk.loader.business.interstitial.service.IKwaiInterstitialAdService
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader

class KwaiInterstitialAdServiceImpl : IKwaiInterstitialAdService {
    override fun buildInterstitialAdLoader(config: KwaiInterstitialAdConfig): IKwaiAdLoader<KwaiInterstitialAdRequest> =
        InterstitialAdLoader2(config)
}
