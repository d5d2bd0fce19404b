/*
 * Relays ad action events from the ad browser during reward playback to the ad listener, the
 * custom logger and the tracking reporter. The action type is decoded from the event's ACTION_TYPE
 * parameter. Type 400 calls the reward-earned callback and logs an earned event, and type 23 calls
 * play-complete. Every event, whatever its type, is then reported with the current play time and
 * all event parameters.
 */
package com.kwai.network.feature.reward.kwai.riaid.event

import model.AdActionEvent
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.feature.reward.report.RewardTrackReporter
import com.kwai.network.library.customLogger.api.CustomLoggerHolder
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener
import function.Factory
import org.json.JSONObject
import util.decodeActionType

class RewardPlayEventListener(
    private val adInfo: KNAdInfo?,
    private val trackId: String?,
    private val adListener: IKwaiRewardAdListener?,
    private val playTimeInvoke: Factory<Long>
) : ADBrowserListener {


    override fun onAdActionEvent(action: AdActionEvent) {
        val actionType = action.parameters?.get("ACTION_TYPE").decodeActionType()
        val hashMap = mutableMapOf<String, String>().apply {
            // PLAY_TIME is put first, so an event parameter with the same key overwrites it in
            // putAll.
            put("PLAY_TIME", playTimeInvoke.invoke().toString())
            action.parameters?.let { putAll(it) }
        }
        // 获得激励
        if (actionType == 400) {
            adListener?.onRewardEarned()
            val errorExtParams = JSONObject().apply {
                trackId?.let {
                    put("track_id", it)
                }
                adInfo?.creativeId?.let {
                    put("creative_id", it)
                }
            }
            (CustomLoggerHolder.logger as BaseCustomLogger).logEvent("alliance_ad_earned", errorExtParams)
        }
        // 上报播放完成
        if (actionType == 23) {
            adListener?.onAdPlayComplete()
        }
        RewardTrackReporter.reportEvent(
            trackId, adInfo?.creativeId, actionType, adInfo?.adTrackInfo, hashMap
        )
    }
}
