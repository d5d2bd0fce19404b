/*
 * Handles a successful interstitial ad response for an InterstitialAdLoader2. It reports and logs
 * the load, wraps the response in an InterstitialAdModel and InterstitialAdImpl, gives the ad to
 * the loader's listener and stores it on the loader, then starts a video preload. It reads the
 * loader's trackId and adConfig as shared state, so loadAd must set trackId before the response
 * arrives.
 */
package com.kwai.network.feature.interstitial.loader

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.feature.interstitial.ad.InterstitialAdImpl
import com.kwai.network.feature.interstitial.log.InterstitialLogger
import com.kwai.network.feature.interstitial.model.InterstitialAdModel
import com.kwai.network.feature.interstitial.report.InterstitialReport
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.framework.adCommon.model.KNPackInfo
import com.kwai.network.library.base.functions.AdLoadCallback
import com.kwai.network.library.log.api.AdLogger
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import services.MediaCacheService

class AdLoadSuccessCallback<T>(
    val loader: InterstitialAdLoader2,
    val request: KwaiInterstitialAdRequest
) : AdLoadCallback {
    override fun onAdLoaded(response: Any?) {
        // The response must be a KNAdInfo; any other type, or null, throws here instead of taking
        // the failure path.
        val adInfo = response as KNAdInfo
        AdLogger.log("KwaiInterstitialAdLoader", "loadAd finish$adInfo")

        val knPackInfo = adInfo.knPackInfo

        // True only when the pack info exists and carries a non-empty RIAID string; a missing pack
        // still reports success, with hasRiaid false.
        val hasRiaid = !knPackInfo?.riaidBase64Str.isNullOrEmpty()
        var report = "load success"
        if (!hasRiaid) {
            report = "riaid is not valid，empty"
        }
        InterstitialReport.reportLoad(loader.trackId, adInfo.creativeId, true, hasRiaid, report)

        InterstitialLogger.info(loader.trackId, "interstitial request success")


        val adModel = InterstitialAdModel(adInfo, loader.adConfig, request)
        val ad = InterstitialAdImpl(adModel)
        loader.adConfig.adLoadListener.onAdLoadSuccess(loader.trackId, ad)
        // The listener gets the ad before loader.ad is assigned, so code inside onAdLoadSuccess
        // cannot yet read it from the loader.
        loader.ad = ad
        tryPreloadVideo(loader.trackId, adInfo.knPackInfo)
    }

    private fun tryPreloadVideo(trackId: String?, knPackInfo: KNPackInfo?) {
        val url: String? = knPackInfo?.videoInfo?.cdn?.url
        if (url.isNullOrEmpty()) {
            InterstitialLogger.error(trackId, "video preload url is null or empty")
            return
        }
        try {
            InterstitialLogger.info(trackId, "tryPreloadVideo url = $url")
            val cacheService = ServiceManager.get(MediaCacheService::class.java)
            cacheService?.preload(ServiceManager.getContext(), url, 0L)
        } catch (e: Exception) {
            InterstitialLogger.error(trackId, "tryPreloadVideo Fail", e);
        }
    }
}
