/*
 * Reports bid results for one interstitial ad by firing its tracking URLs. A win and a loss each
 * map to an action type. reportAdTrack finds the first track-info entry with that type and fires
 * all of its non-empty URLs. If nothing fires, it logs an error event with the track id, creative
 * id and action type.
 */
package com.kwai.network.feature.interstitial.bid

import android.text.TextUtils
import com.kwai.network.feature.interstitial.log.InterstitialLogger
import com.kwai.network.feature.interstitial.model.InterstitialAdModel
import com.kwai.network.library.crash.utils.RenderUtils
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.library.track.model.TrackRequest
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController
import org.json.JSONObject

class InterstitialBidController(val interstitialData: InterstitialAdModel) : IKwaiBidController {

    /**
     * Shared by sendBidWin and sendBidLose. The flag records whether at least one URL was actually
     * requested.
     */
    fun reportAdTrack(actionType: Int) {
        val trackId = interstitialData.trackId
        val creativeId: Long? = interstitialData.adInfo.creativeId
        var flag = false
        val adTrackInfoList = interstitialData.adInfo.adTrackInfo
        // Stays empty, so bid tracking requests carry no extra parameters.
        val map = HashMap<String, String>()
        // only the first track info with a matching action type is reported
        adTrackInfoList?.let loop@{
            for (adTrackInfo in it) {
                if (actionType == adTrackInfo.actionType) {
                    adTrackInfo.adTrackUrl?.let {
                        for (adTrackUrl in it) {
                            // Empty URLs are skipped and do not count toward the flag.
                            if (!TextUtils.isEmpty(adTrackUrl.url)) {
                                flag = true
                                RenderUtils.trackEvent(TrackRequest(adTrackUrl.url), map)
                            }
                        }
                    }
                    return@loop
                }
            }
        }
        // Logged when the list is null, when no entry matches, or when the matching entry has no
        // usable URL.
        if (!flag) (CustomLogger2.logger as BaseCustomLogger).logErrorEvent(
            "alliance_ad_log_failed",
            JSONObject().apply {
                put("track_id", trackId)
                put("creative_id", creativeId)
                put("msg", actionType.toString())
            }
        )
    }

    override fun sendBidLose() {
        InterstitialLogger.log(interstitialData.trackId, "sendBidLose")
        // A loss fires the URLs of the entry whose action type is 1302.
        reportAdTrack(1302)
    }

    override fun sendBidWin() {
        InterstitialLogger.log(interstitialData.trackId, "sendBidWin")
        // A win fires the URLs of the entry whose action type is 1301.
        reportAdTrack(1301)
    }
}
