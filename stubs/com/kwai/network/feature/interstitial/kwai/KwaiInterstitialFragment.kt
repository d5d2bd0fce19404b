// Stand-in for the bundled Kwai SDK's interstitial ad page (SDK renderer, not served). It shows a
// placeholder and plays the events a rendered page would raise through the SDK's own listeners:
// shown, first frame, play complete (action 23) after PLAY_MS, then closes; a click on the ad
// reports a click, the close button closes.
package com.kwai.network.feature.interstitial.kwai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kwai.network.feature.interstitial.kwai.mvp.InterstitialView
import com.kwai.network.feature.interstitial.kwai.riaid.event.AdTrackingEventHandler
import com.kwai.network.feature.interstitial.kwai.riaid.event.InterstitialEventHandler
import com.kwai.network.feature.interstitial.model.InterstitialAdModel
import com.kwai.network.framework.adCommon.activity.AdPlaceholderView
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener
import model.AdActionEvent
import model.JsActionEvent

class KwaiInterstitialFragment : Fragment(), InterstitialView {
    var firstFrameStarted = false
    private var model: InterstitialAdModel? = null
    private val listeners = ArrayList<ADBrowserListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var startTime = 0L
    private var started = false
    private var closed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AdPlaceholderView(requireContext(), "Ad")
        view.adBody.setOnClickListener { model?.config?.kwaiInterstitialAdListener?.onAdClick() }
        view.closeButton.setOnClickListener { dispatchJs("finishActivity") }
        return view
    }

    override fun onResume() {
        super.onResume()
        if (started) return
        started = true
        val key = arguments?.getString("key_interstitial_data")
        val data = key?.let { AdDataReporter.get(it, InterstitialAdModel::class.java) }
        if (data == null) {
            activity?.finish()
            return
        }
        model = data
        startTime = SystemClock.elapsedRealtime()
        val adListener = data.config.kwaiInterstitialAdListener
        listeners.add(AdTrackingEventHandler(data.adInfo, data.trackId, adListener) { SystemClock.elapsedRealtime() - startTime })
        listeners.add(InterstitialEventHandler(this))
        adListener?.onAdShow()
        dispatchJs("firstFrameStarted")
        handler.postDelayed({
            listeners.forEach { it.onAdActionEvent(AdActionEvent(mapOf("ACTION_TYPE" to "23"))) }
            dispatchJs("finishActivity")
        }, PLAY_MS)
    }

    private fun dispatchJs(key: String) {
        val event = JsActionEvent(mapOf(key to "1"))
        listeners.toList().forEach { it.onJsActionEvent(event) }
    }

    override fun finish() {
        if (closed) return
        closed = true
        handler.removeCallbacksAndMessages(null)
        model?.config?.kwaiInterstitialAdListener?.onAdClose()
        activity?.finish()
    }

    companion object {
        const val PLAY_MS = 5_000L
    }
}
