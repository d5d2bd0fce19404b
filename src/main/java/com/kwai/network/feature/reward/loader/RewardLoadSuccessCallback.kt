/*
 * Handles a successful reward ad response. It logs a request-finish event, builds a RewardModel
 * and a RewardAdImpl, passes the ad to the listener, stores it on the loader and then tries to
 * preload the video. Whether the RIAID string is present sets has_riaid and triggers an extra
 * error event, but the ad is delivered either way.
 */
package com.kwai.network.feature.reward.loader

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.feature.reward.ad.RewardAdImpl
import com.kwai.network.feature.reward.log.RewardLogHolder
import com.kwai.network.feature.reward.model.RewardModel
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.library.base.functions.AdLoadCallback
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest
import services.MediaCacheService
import org.json.JSONObject

class RewardLoadSuccessCallback<T>(private val adLoader: RewardAdLoader, private val request: KwaiRewardAdRequest) :
    AdLoadCallback {
    override fun onAdLoaded(response: Any) {
        // The handler must pass a KNAdInfo; any other type throws ClassCastException before
        // anything is logged.
        val result = response as KNAdInfo
        val riaidBase64Str = result.knPackInfo?.riaidBase64Str
        // True only when the string is non-null and has at least one character, so both null and
        // "" count as missing.
        val isRiaidNonNullOrEmpty = !riaidBase64Str.isNullOrEmpty()
        val message = if (isRiaidNonNullOrEmpty) "load success" else "riaid is not valid，empty"
        val creativeId = result.creativeId
        val trackId = adLoader.trackId

        val jsonObject = JSONObject()
        jsonObject.put("success", 1)
        jsonObject.put("has_riaid", if (isRiaidNonNullOrEmpty) 1 else 0)
        jsonObject.put("msg", message)
        trackId?.let { jsonObject.put("track_id", it) }
        creativeId?.let {
            jsonObject.put("creative_id", creativeId)
        }
        (CustomLogger2.logger as BaseCustomLogger).logEvent("alliance_request_finish", jsonObject)
        if (!isRiaidNonNullOrEmpty) {
            (CustomLogger2.logger as BaseCustomLogger).logErrorEvent("alliance_riaid_empty", jsonObject)
        }

        RewardLogHolder.logger.logInfo(trackId, "reward request success")
        // The model gets its trackId from request.extParams, under the key the loader stored
        // before sending.
        val rewardModel = RewardModel(rewardResponse = result, rewardConfig = adLoader.adConfig, rewardRequest = request)
        val rewardAd = RewardAdImpl(rewardModel)
        adLoader.adConfig.adLoadListener.onAdLoadSuccess(adLoader.trackId, rewardAd)
        // This is assigned after onAdLoadSuccess returns, so during that callback
        // adLoader.rewardAd still holds its earlier value.
        adLoader.rewardAd = rewardAd

        trackId.let {
            val videoPreloadUrl = result.knPackInfo?.videoInfo?.cdn?.url

            if (videoPreloadUrl.isNullOrEmpty()) {
                RewardLogHolder.logger.logInfo(it, "video preload url is null or empty")
            } else {
                // Preload errors are caught and logged here, so they cannot undo the ad that was
                // already delivered to the listener.
                try {
                    RewardLogHolder.logger.logInfo(it, "tryPreloadVideo url = $videoPreloadUrl")
                    ServiceManager.get(MediaCacheService::class.java)?.preload(ServiceManager.getContext(), videoPreloadUrl, 0L)
                } catch (e: Exception) {
                    RewardLogHolder.logger.logException(it, "tryPreloadVideo url = $videoPreloadUrl", e)
                }
            }
        }
    }
}
