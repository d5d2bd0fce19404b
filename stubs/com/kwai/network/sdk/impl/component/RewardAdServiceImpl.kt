// Stand-in for the bundled Kwai SDK's reward ad service (SDK internal, not served): hands out the
// SDK's RewardAdLoader.
package com.kwai.network.sdk.impl.component

import com.kwai.network.feature.reward.loader.RewardAdLoader
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader

class RewardAdServiceImpl : IKwaiRewardAdService {
    override fun buildRewardAdLoader(config: KwaiRewardAdConfig): IKwaiAdLoader<KwaiRewardAdRequest> = RewardAdLoader(config)
}
