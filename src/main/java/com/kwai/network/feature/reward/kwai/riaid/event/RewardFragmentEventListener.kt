/*
 * Turns JS action events from the ad browser into calls on the reward fragment. Each parameter key
 * is checked: "firstFrameStarted" sets the fragment's flag, "finishActivity" finishes the page,
 * and other keys are ignored.
 */
package com.kwai.network.feature.reward.kwai.riaid.event

import model.JsActionEvent
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.feature.reward.kwai.mvp.RewardView
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener

internal class RewardFragmentEventListener(private val view: RewardView?) : ADBrowserListener {

    override fun onJsActionEvent(action: JsActionEvent) {
        action.parameters?.keys?.forEach {
            when(it) {
                "firstFrameStarted" -> {
                    view?.run {
                        // The view is cast to KwaiRewardFragment, so any other RewardView
                        // implementation throws ClassCastException here.
                        this as KwaiRewardFragment
                        firstFrameStarted = true
                    }
                }
                "finishActivity" -> {
                    view?.run {
                        this as KwaiRewardFragment
                        finishPage()
                    }
                }
            }
        }

    }
}
