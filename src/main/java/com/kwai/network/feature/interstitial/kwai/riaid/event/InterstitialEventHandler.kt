/*
 * Reacts to JS action events from the ad browser by reading only the parameter keys and acting on
 * the interstitial view.
 */
package com.kwai.network.feature.interstitial.kwai.riaid.event

import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment
import com.kwai.network.feature.interstitial.kwai.mvp.InterstitialView
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener
import model.JsActionEvent

class InterstitialEventHandler(private val presenter: InterstitialView?) : ADBrowserListener {
    override fun onJsActionEvent(jsActionEvent: JsActionEvent) {
        jsActionEvent.parameters?.let {
            it.entries.forEach {
                // Values are ignored and unknown keys do nothing. For firstFrameStarted, the view
                // must be a KwaiInterstitialFragment, or the cast throws.
                when (it.key) {
                    "firstFrameStarted" ->
                        presenter?.let { fragmentView ->
                            (fragmentView as KwaiInterstitialFragment).firstFrameStarted = true
                        }

                    "finishActivity" -> presenter?.finish()
                }
            }
        }
    }
}
