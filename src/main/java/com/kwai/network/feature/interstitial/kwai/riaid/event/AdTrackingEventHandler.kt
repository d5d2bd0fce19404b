/*
 * Handles ad action events from the ad browser for one interstitial ad. It reads the event's
 * action type and builds a parameter map that includes the current play time. It calls the
 * listener's play-complete callback for one specific type. It then fires the tracking URLs of the
 * first matching track-info entry, or logs an error event if none were sent.
 */
package com.kwai.network.feature.interstitial.kwai.riaid.event

import android.text.TextUtils
import util.Base64Decoder
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.library.crash.utils.RenderUtils
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener
import com.kwai.network.library.track.model.TrackRequest
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener
import model.AdActionEvent
import org.json.JSONObject

class AdTrackingEventHandler(
    val adInfo: KNAdInfo?,
    private val trackId: String?,
    private val adListener: IKwaiInterstitialAdListener?,
    private val playTimeProvider: () -> Long,
) : ADBrowserListener {


    override fun onAdActionEvent(adActionEvent: AdActionEvent) {
        // ACTION_TYPE is read from the event parameters, and every later step matches on the
        // parsed value.
        var actionType = Base64Decoder.parseIntSafely(adActionEvent.parameters?.get("ACTION_TYPE"))
        var trackInfo = mutableMapOf<String, String>()
        // PLAY_TIME is set before the event parameters are copied in. If the event also carries
        // PLAY_TIME, the event's value wins.
        trackInfo["PLAY_TIME"] = playTimeProvider.invoke().toString()
        adActionEvent.parameters?.let { trackInfo.putAll(it) }
        when (actionType) {
            // action type that marks the ad play as complete
            23 -> {
                adListener?.onAdPlayComplete()
            }
        }

        // Both adInfo and its track list may be null, and in either case no URL fires and the
        // error event is logged.
        val creativeId = adInfo?.creativeId
        var flag = false
        val adTrackInfoList = adInfo?.adTrackInfo
        // only the first track info with a matching action type is reported
        adTrackInfoList?.let loop@{
            for (adTrackInfo in it) {
                if (actionType == adTrackInfo.actionType) {
                    adTrackInfo.adTrackUrl?.let {
                        for (adTrackUrl in it) {
                            if (!TextUtils.isEmpty(adTrackUrl.url)) {
                                flag = true
                                // Each request carries the play time and all event parameters.
                                RenderUtils.trackEvent(TrackRequest(adTrackUrl.url), trackInfo)
                            }
                        }
                    }
                    return@loop
                }
            }
        }
        // Also logged for the play-complete type if its entry has no usable URL, after the
        // listener has already been notified.
        if (!flag) (CustomLogger2.logger as BaseCustomLogger).logErrorEvent(
            "alliance_ad_log_failed",
            JSONObject().apply {
                put("track_id", trackId)
                put("creative_id", creativeId)
                put("msg", actionType.toString())
            }
        )
    }
}
