/*
 * Holds one loaded interstitial ad's info, config and request, and decodes its RIAID pack on
 * demand.
 */
package com.kwai.network.feature.interstitial.model

import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import riaid.Base64Decoder

class InterstitialAdModel(
    var adInfo: KNAdInfo,
    var config: KwaiInterstitialAdConfig,
    var request: KwaiInterstitialAdRequest
) {
    var consumed: Boolean = false

    /**
     * Looks up the value the loader wrote under the request's hash code; gives an empty string if
     * that key is absent.
     */
    val trackId: String = request.extParams.get(request.hashCode().toString()) ?: ""

    val riaidPack by lazy {
        Base64Decoder.decode(adInfo.knPackInfo?.riaidBase64Str)
    }
}
