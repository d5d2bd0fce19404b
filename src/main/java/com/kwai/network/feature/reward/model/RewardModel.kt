/*
 * Holds the response, config and request for one loaded reward ad. trackId is read from the
 * request's extParams under the request's hash code and falls back to "". The RIAID payload is
 * Base64-decoded only when it is first needed.
 */
package com.kwai.network.feature.reward.model

import riaid.Base64Decoder
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest

class RewardModel(
    rewardResponse: KNAdInfo,
    rewardConfig: KwaiRewardAdConfig,
    rewardRequest: KwaiRewardAdRequest
) {
    val adInfo = rewardResponse
    var adConfig = rewardConfig
    var adRequest = rewardRequest
    var loadFlag = false
    val trackId = rewardRequest.extParams[rewardRequest.hashCode().toString()] ?: ""
    /**
     * The decoder runs once, on the first read of riaidBase64Lazy.value, and may receive a null
     * string.
     */
    val riaidBase64Lazy = lazy { Base64Decoder.decode(adInfo.knPackInfo?.riaidBase64Str) }
}
