// Stand-in for the bundled Kwai SDK's reward ad page (SDK renderer, not served). It shows a
// placeholder and plays the events a rendered page would raise through the SDK's own listeners:
// shown, first frame, then after PLAY_MS the reward (action 400) and play complete (23), then
// closes; a click on the ad goes to the landing-page listener, the close button closes.
package com.kwai.network.feature.reward.kwai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kwai.network.feature.reward.kwai.mvp.RewardCountCallback
import com.kwai.network.feature.reward.kwai.mvp.RewardView
import com.kwai.network.feature.reward.kwai.riaid.event.LandingPageEventListener
import com.kwai.network.feature.reward.kwai.riaid.event.RewardFragmentEventListener
import com.kwai.network.feature.reward.kwai.riaid.event.RewardPlayEventListener
import com.kwai.network.feature.reward.model.RewardModel
import com.kwai.network.framework.adCommon.activity.AdPlaceholderView
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener
import model.AdActionEvent
import model.JsActionEvent
import model.PageEvent

class KwaiRewardFragment : Fragment(), RewardView, RewardCountCallback {
    var firstFrameStarted = false
    private var model: RewardModel? = null
    private val listeners = ArrayList<ADBrowserListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var startTime = 0L
    private var started = false
    private var closed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AdPlaceholderView(requireContext(), "Rewarded Ad")
        view.adBody.setOnClickListener {
            val event = PageEvent(LANDING_URL, null)
            listeners.toList().forEach { it.onPageEvent(event) }
        }
        view.closeButton.setOnClickListener { dispatchJs("finishActivity") }
        return view
    }

    override fun onResume() {
        super.onResume()
        if (started) return
        started = true
        val key = arguments?.getString("key_reward_data")
        val data = key?.let { AdDataReporter.get(it, RewardModel::class.java) }
        if (data == null) {
            activity?.finish()
            return
        }
        model = data
        startTime = SystemClock.elapsedRealtime()
        val adListener = data.adConfig.kwaiRewardAdListener
        listeners.add(RewardPlayEventListener(data.adInfo, data.trackId, adListener) { SystemClock.elapsedRealtime() - startTime })
        listeners.add(RewardFragmentEventListener(this))
        listeners.add(LandingPageEventListener(requireContext(), data.trackId, data.adInfo.creativeId, adListener))
        adListener?.onAdShow()
        dispatchJs("firstFrameStarted")
        handler.postDelayed({
            for (action in arrayOf("400", "23")) {
                val event = AdActionEvent(mapOf("ACTION_TYPE" to action))
                listeners.toList().forEach { it.onAdActionEvent(event) }
            }
            dispatchJs("finishActivity")
        }, PLAY_MS)
    }

    private fun dispatchJs(key: String) {
        val event = JsActionEvent(mapOf(key to "1"))
        listeners.toList().forEach { it.onJsActionEvent(event) }
    }

    override fun finishPage() {
        if (closed) return
        closed = true
        handler.removeCallbacksAndMessages(null)
        model?.adConfig?.kwaiRewardAdListener?.onAdClose()
        activity?.finish()
    }

    companion object {
        const val PLAY_MS = 15_000L
        const val LANDING_URL = "https://localhost/landing"
    }
}
