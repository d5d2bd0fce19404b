/*
 * Sends the tracking URLs for one ad action and logs an error event when nothing was sent.
 * reportEvent finds the first AdTrackInfo whose actionType matches and requests each of its
 * non-empty URLs with paramsMap. working records whether at least one request went out.
 */
package com.kwai.network.feature.reward.report

import android.text.TextUtils
import com.kwai.network.feature.reward.log.RewardLogHolder
import com.kwai.network.framework.adCommon.model.AdTrackInfo
import com.kwai.network.library.crash.utils.RenderUtils
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.library.track.model.TrackRequest
import org.json.JSONObject

object RewardTrackReporter {

    fun reportEvent(
        trackId: String?,
        creativeId: Long?,
        actionType: Int,
        trackInfo: List<AdTrackInfo>?,
        paramsMap: Map<String, String>
    ) {
        var working = false
        // Only the first matching entry is used. If two entries share an actionType, the URLs in
        // the second are never requested.
        trackInfo?.firstOrNull { it.actionType == actionType }?.adTrackUrl?.forEach {
            if (!TextUtils.isEmpty(it.url)) {
                RenderUtils.trackEvent(TrackRequest(it.url), paramsMap)
                working = true
            }
        }

        // This is reached when trackInfo is null, when no entry matches, or when every URL is
        // empty. The error event then carries the actionType as msg, for example "3".
        if (!working) {
            RewardLogHolder.logger.logError(trackId, "reportEvent working failed actionType = $actionType")
            val jsonObject = JSONObject()
            jsonObject.put("msg", actionType.toString())
            trackId?.let {
                jsonObject.put("track_id", trackId)
            }
            creativeId?.let {
                jsonObject.put("creative_id", creativeId)
            }
            (CustomLogger2.logger as BaseCustomLogger).logErrorEvent("alliance_ad_log_failed", jsonObject)
        }
    }
}
