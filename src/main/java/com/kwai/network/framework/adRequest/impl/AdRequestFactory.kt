/*
 * Turns a KwaiAdRequest into a RewardAdRequest aimed at the configured ad URL. One Impression
 * carrying the tag id is combined with the request id and mediation type to build the common
 * parameters. An adType entry is then added, and the merged map is copied into the request's
 * parameters. getExtParam is a separate lookup into the request's extParams.
 */
package com.kwai.network.framework.adRequest.impl

import android.text.TextUtils
import com.kwai.network.framework.adRequest.info.Impression
import com.kwai.network.framework.adRequest.params.ParamsHelper
import com.kwai.network.framework.adRequest.request.RewardAdRequest
import com.kwai.network.framework.adRequest.url.AdUrlConfig
import com.kwai.network.sdk.loader.common.KwaiAdRequest
import service.AdRequestService.HttpRequest

object AdRequestFactory {
    /**
     * 创建请求
     *
     * @param requestId       唯一id
     * @param adRequest       KwaiAdRequest
     * @param isNeedExtParams 为 true 时请求激励视频广告，否则请求插屏广告
     * @return 创建一个请求
     */
    fun createRequest(
        requestId: String,
        adRequest: KwaiAdRequest,
        isNeedExtParams: Boolean
    ): HttpRequest {
        val impression = Impression()
        impression.tagId = adRequest.tagId
        val impressionList: List<Impression> = listOf(impression)
        val knAdType = adRequest.knMediationType
        // LinkedHashMap keeps insertion order, so the common params come first, and the adType set
        // below replaces any common entry with the same key.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        val commParams = ParamsHelper.buildCommonParams(impressionList, requestId, knAdType)
        params.putAll(commParams)
        params["adType"] = if (isNeedExtParams) "KN_REWARD_VIDEO" else "KN_INTERSTITIAL"

        val rewardRequest = RewardAdRequest()
        rewardRequest.url = AdUrlConfig.url

        for (entry in params.entries) {
            // Entries with an empty key are dropped, while null values are copied as they are.
            if (!TextUtils.isEmpty(entry.key)) {
                rewardRequest.requestParams[entry.key] = entry.value
            }
        }
        return rewardRequest
    }

    fun getExtParam(adRequest: KwaiAdRequest): String {
        val extParams = adRequest.extParams
        // The key is the decimal string of this object's hashCode, so only an entry stored under
        // that same hash is found; a missing key yields an empty string.
        val key = adRequest.hashCode().toString()
        return extParams[key] ?: ""
    }
}
