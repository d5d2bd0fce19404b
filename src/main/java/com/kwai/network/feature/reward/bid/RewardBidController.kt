/*
 * Reports the outcome of a bid for one reward ad. A win or a loss is first logged under the ad's
 * track id, then sent as a tracking event with a fixed action code (1301 for a win, 1302 for a
 * loss).
 */
package com.kwai.network.feature.reward.bid

import com.kwai.network.feature.reward.log.RewardLogHolder
import com.kwai.network.feature.reward.model.RewardModel
import com.kwai.network.feature.reward.report.RewardTrackReporter
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController

class RewardBidController(private val rewardData: RewardModel) : IKwaiBidController {

    override fun sendBidWin() {
        RewardLogHolder.logger.logErrorMessage(rewardData.trackId, "sendBidWin")
        // 竞价成功
        reportBidResult(1301)
    }

    override fun sendBidLose() {
        RewardLogHolder.logger.logErrorMessage(rewardData.trackId, "sendBidLose")
        // 竞价失败
        reportBidResult(1302)
    }

    /**
     * Both bid callbacks go through here; the creative id and track info come from the ad model,
     * and the extra parameters are always an empty map.
     */
    fun reportBidResult(actionType: Int) {
        RewardTrackReporter.reportEvent(
            rewardData.trackId, rewardData.adInfo.creativeId, actionType, rewardData.adInfo.adTrackInfo, hashMapOf()
        )
    }

}
