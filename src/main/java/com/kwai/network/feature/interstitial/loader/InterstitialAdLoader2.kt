/*
 * Starts one interstitial ad request per loader instance and sends its outcome to the config's
 * listener. loadAd assigns a fresh trackId, stores it in the request's extParams, builds the HTTP
 * request and sends it through AdRequestService. The response handler calls AdLoadSuccessCallback
 * on success or the inline failure lambda on error. The callback reads trackId and adConfig back
 * from this loader and stores the built ad in ad, and release later uses that ad to free its saved
 * data.
 */
package com.kwai.network.feature.interstitial.loader

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.feature.interstitial.ad.InterstitialAdImpl
import com.kwai.network.feature.interstitial.log.InterstitialLogger
import com.kwai.network.feature.interstitial.model.InterstitialAdModel
import com.kwai.network.feature.interstitial.report.InterstitialReport
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.framework.adCommon.model.KNData
import com.kwai.network.framework.adCommon.util.AdTagGenerator
import com.kwai.network.framework.adRequest.impl.AdRequestFactory
import com.kwai.network.framework.adRequest.impl.RewardAdResponseHandler
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import com.kwai.network.sdk.loader.common.KwaiAdRequest
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import org.json.JSONObject
import service.AdRequestService

class InterstitialAdLoader2(
    val adConfig: KwaiInterstitialAdConfig
) : IKwaiAdLoader<KwaiAdRequest> {

    /**
     * Set by AdLoadSuccessCallback once a response becomes an ad; stays null after a failed load.
     */
    var ad: KwaiInterstitialAd? = null

    /**
     * Also serves as the used-once flag: any non-empty value makes later loadAd calls fail with
     * REQUEST_TIMES_ERROR.
     */
    var trackId: String? = null


    override fun loadAd(request: KwaiAdRequest) {
        // Only interstitial requests are accepted; any other KwaiAdRequest throws
        // ClassCastException.
        val request = request as KwaiInterstitialAdRequest
        // A loader instance may only load once
        if (!trackId.isNullOrEmpty()) {
            InterstitialLogger.error(trackId, "loadAd error:${KwaiError.REQUEST_TIMES_ERROR.msg}")
            adConfig.adLoadListener.onAdLoadFailed(trackId, KwaiError.REQUEST_TIMES_ERROR)
            return
        }
        trackId = AdTagGenerator.generate(request.tagId)
        adConfig.adLoadListener.onAdLoadStart(trackId)
        // The ad model reads the track id back from the request by its hash
        request.extParams[request.hashCode().toString()] = trackId ?: ""
        InterstitialLogger.info(trackId, "interstitial start loadAd")
        val json = JSONObject()
        json.put("track_id", trackId)
        (CustomLogger2.requestLogger as BaseCustomLogger).logEvent("alliance_request_start", json)


        val factory = AdRequestFactory
        val adLoadCallback = AdLoadSuccessCallback<Any>(this, request)
        val httpRequest = factory.createRequest(
            factory.getExtParam(request),
            request,
            false
        )

        // Failure path: reports the load with creative id 0 and no RIAID, then passes the error
        // straight to the listener.
        val responseHandler = RewardAdResponseHandler(adLoadCallback, {
            InterstitialLogger.info(
                trackId,
                "reward request failed code = ${it.code} msg = ${it.msg}"
            )
            InterstitialReport.reportLoad(trackId, 0L, false, false, it.msg)
            adConfig.adLoadListener.onAdLoadFailed(trackId, it)
        }, KNData::class.java)

        // If no AdRequestService is registered, nothing is sent and neither callback fires, so the
        // listener only ever sees onAdLoadStart.
        ServiceManager.get(AdRequestService::class.java)?.sendRequest(httpRequest, responseHandler)

    }

    override fun release() {
        AdDataReporter.release((ad as? InterstitialAdImpl)?.interstitialData.hashCode().toString(), InterstitialAdModel::class.java)
    }

}
