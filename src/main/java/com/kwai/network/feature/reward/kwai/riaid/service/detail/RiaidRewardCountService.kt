/*
 * Implements RenderService so a renderer can ask for text by data key; extractText chooses the
 * answer with a when over that key, with an empty-string fallback.
 */
package com.kwai.network.feature.reward.kwai.riaid.service.detail

import com.kwai.network.feature.reward.kwai.mvp.RewardCountCallback
import com.kwai.network.library.render.service.base.RenderService

/**
 * Reward Count
 */
class RiaidRewardCountService(presenter: RewardCountCallback) : RenderService {
    override fun extractText(dataHolder: String): String {
        return when (dataHolder) {
            "reward_count" -> ""
            else -> ""
        }
    }
}
