// Stand-in for the bundled Kwai SDK's reward logger holder (SDK internal, not served).
package com.kwai.network.feature.reward.log

import com.kwai.network.library.log.api.AdTrackLogger

object RewardLogHolder {
    val logger = AdTrackLogger("KwaiReward")

    fun info(trackId: String?, msg: String?) = logger.logInfo(trackId, msg)
}
