package com.kwai.network.feature.reward.kwai.riaid.service.detail

import com.kwai.network.feature.reward.kwai.mvp.RewardPresenter
import com.kwai.network.library.render.service.base.RenderService

/**
 * Reward Count
 */
class RiaidRewardCountService(presenter: RewardPresenter) : RenderService {
    override fun resolveRewardCount(dataHolder: String): String {
        return when (dataHolder) {
            "reward_count" -> ""
            else -> ""
        }
    }
}
