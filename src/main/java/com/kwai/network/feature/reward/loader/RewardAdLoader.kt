/*
 * Starts one reward ad request and reports its outcome to the config's load listener. loadAd
 * creates a track id, saves it in the request's extParams, logs a start event, builds the request
 * body with AdRequestFactory and passes it to AdRequestService wrapped in a
 * RewardAdResponseHandler. On success, RewardLoadSuccessCallback reads trackId from this loader
 * and stores the finished ad in rewardAd. On failure, the lambda logs a finish event and forwards
 * the error. Each loader takes one load, because a later call finds trackId already set.
 */
package com.kwai.network.feature.reward.loader

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.feature.reward.ad.RewardAdImpl
import com.kwai.network.feature.reward.log.RewardLogHolder
import com.kwai.network.feature.reward.model.RewardModel
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.framework.adCommon.util.AdTagGenerator
import com.kwai.network.framework.adCommon.model.KNData
import com.kwai.network.framework.adRequest.impl.AdRequestFactory
import com.kwai.network.framework.adRequest.impl.RewardAdResponseHandler
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest
import com.kwai.network.sdk.loader.common.KwaiAdRequest
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import service.AdRequestService
import org.json.JSONObject

class RewardAdLoader(val adConfig: KwaiRewardAdConfig) : IKwaiAdLoader<KwaiAdRequest> {
    /**
     * Stays null until RewardLoadSuccessCallback assigns it after a successful load; release uses
     * it to find the saved model.
     */
    var rewardAd: RewardAdImpl? = null
    /**
     * Read back by RewardLoadSuccessCallback and by the failure lambda, so it must be set before
     * the request is sent.
     */
    var trackId: String? = null
    override fun loadAd(request: KwaiAdRequest) {
        val rewardAdRequest = request as KwaiRewardAdRequest
        // trackId is never cleared in this class, so once a non-empty id exists, every later
        // loadAd on this loader fails with REQUEST_TIMES_ERROR under the first id and sends
        // nothing.
        if (!trackId.isNullOrEmpty()) {
            RewardLogHolder.logger.logError(trackId, KwaiError.REQUEST_TIMES_ERROR.msg)
            adConfig.adLoadListener.onAdLoadFailed(trackId, KwaiError.REQUEST_TIMES_ERROR)
            return
        }
        trackId = AdTagGenerator.generate(rewardAdRequest.tagId)
        // The listener hears about the start before the request body is built, so the start and
        // the later success or failure always carry the same id.
        adConfig.adLoadListener.onAdLoadStart(trackId)
        trackId.let {
            // the model reads the track id back by the request's hash code
            rewardAdRequest.extParams.put(rewardAdRequest.hashCode().toString(), it ?: "")
            RewardLogHolder.logger.logInfo(it, "reward start loadAd")
            val jsonObject = JSONObject()
            it?.let { nonNullTrackId ->
                jsonObject.put("track_id", nonNullTrackId)
            }
            (CustomLogger2.logger as BaseCustomLogger).logEvent("alliance_request_start", jsonObject)
        }
        val factory = AdRequestFactory
        // The service lookup uses a safe call, so if no AdRequestService is registered, no request
        // is sent and the listener never gets a success or failure after onAdLoadStart.
        factory.createRequest(
            factory.getExtParam(rewardAdRequest), rewardAdRequest, true
        ).let { requestBody ->
            ServiceManager.get(AdRequestService::class.java)?.sendRequest(requestBody, RewardAdResponseHandler(
                RewardLoadSuccessCallback<Any>(this@RewardAdLoader, rewardAdRequest), {
                    // Failure path: the finish event uses the same keys as the success path
                    // (success, has_riaid, msg, track_id, creative_id), with zeros where no
                    // response exists, so both outcomes can be compared.
                    RewardLogHolder.logger.logInfo(trackId, "reward request failed code = ${it.code} msg = ${it.msg}")
                    val jsonObject = JSONObject()
                    jsonObject.put("success", 0)
                    jsonObject.put("has_riaid", 0)
                    it.msg?.let { nonNullMsg ->
                        jsonObject.put("msg", nonNullMsg)
                    }
                    trackId?.let { id ->
                        jsonObject.put("track_id", id)
                    }
                    jsonObject.put("creative_id", 0L)
                    (CustomLogger2.logger as BaseCustomLogger).logEvent("alliance_request_finish", jsonObject)
                    // it is the error object handed over by the response handler; the listener
                    // receives it unchanged along with the track id.
                    adConfig.adLoadListener.onAdLoadFailed(trackId, it)
                }, KNData::class.java
            ))
        }
    }

    override fun release() {
        // The model is looked up by the hash code it was saved under. If rewardAd is null, Kotlin's null
        // hashCode gives the key "0". Release only logs here.
        val rewardModel = AdDataReporter.get(rewardAd?.rewardData.hashCode().toString(), RewardModel::class.java)
        RewardLogHolder.logger.logInfo(rewardModel?.trackId, "release rewardAd")
    }
}
