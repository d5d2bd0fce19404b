/*
 * Exposes a loaded reward ad to the publisher: its readiness, price, bidding and showing. show
 * saves the RewardModel to AdDataReporter and then starts the shell activity, passing the model's
 * hash code as the key. The reward fragment uses that key to fetch the same model back, so the
 * save must come before the start.
 */
package com.kwai.network.feature.reward.ad

import android.app.Activity
import com.kwai.network.feature.reward.bid.RewardBidController
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.feature.reward.log.RewardLogHolder
import com.kwai.network.feature.reward.model.RewardModel
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController
import org.json.JSONObject
import riaid.Base64Decoder

class RewardAdImpl(val rewardData: RewardModel) : KwaiRewardAd {

    /**
     * Once true, isReady returns false for the rest of this object's life.
     */
    var shown = false

    override fun getPrice(): String {
        return rewardData.adInfo.price ?: ""
    }

    /**
     * Ready needs both a RIAID payload that passes the check and no earlier show; the first call
     * here decodes the lazy payload.
     */
    override fun isReady(): Boolean {
        val isRiaidValid = Base64Decoder.checkRiaid(
            "alliance_reward",
            rewardData.riaidBase64Lazy.value
        )
        val trackId = rewardData.trackId
        RewardLogHolder.info(trackId, "reward riaid = $isRiaidValid showed = $shown")
        return isRiaidValid && !shown
    }

    override fun show(activity: Activity) {
        // A repeated show still goes ahead, but first marks the model through loadFlag.
        if (shown) {
            rewardData.loadFlag = true
        }
        shown = true
        val trackId = rewardData.trackId
        RewardLogHolder.info(trackId, "showRewardAd")
        val creativeId = rewardData.adInfo.creativeId
        val json = JSONObject()
        trackId?.let { json.put("track_id", it) }
        creativeId?.let { json.put("creative_id", it) }
        (CustomLogger2.pageLogger as BaseCustomLogger).logEvent("alliance_page_show_start", json)

        AdDataReporter.save(rewardData)

        AllianceEmptyShellActivity.start(
            activity,
            KwaiRewardFragment::class.java,
            mapOf("key_reward_data" to rewardData.hashCode().toString())
        )
    }

    /**
     * Created on the first getBidController call and reused after that.
     */
    val bidControllerLazy = lazy {
        RewardBidController(rewardData)
    }

    override fun getBidController(): IKwaiBidController {
        return bidControllerLazy.value
    }
}
