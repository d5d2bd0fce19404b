// Stand-in for the bundled Kwai SDK's interstitial ad page (SDK renderer, not served). It renders
// the ad's RIAID pack through the first commit's ADBrowser (framework.adCommon.riaid.RiaidPage)
// and hands the page's events to the SDK's own listeners: the first frame reports shown, play
// complete (23) goes to the tracking handler, "finishActivity" closes the page, a page event
// (click-through) reports a click.
package com.kwai.network.feature.interstitial.kwai

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.kwai.network.feature.interstitial.kwai.mvp.InterstitialPresenter
import com.kwai.network.feature.interstitial.kwai.mvp.InterstitialView
import com.kwai.network.feature.interstitial.kwai.riaid.event.AdTrackingEventHandler
import com.kwai.network.feature.interstitial.kwai.riaid.event.InterstitialEventHandler
import com.kwai.network.feature.interstitial.kwai.riaid.service.RiaidServiceFactory
import com.kwai.network.feature.interstitial.model.InterstitialAdModel
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.framework.adCommon.riaid.RiaidPage
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener
import model.PageEvent

class KwaiInterstitialFragment : Fragment(), InterstitialView {
    /** Set by the page's first frame; the first time it reports the ad shown. */
    var firstFrameStarted = false
        set(value) {
            if (value && !field) model?.config?.kwaiInterstitialAdListener?.onAdShow()
            field = value
        }
    private var model: InterstitialAdModel? = null
    private var page: RiaidPage? = null
    private var startTime = 0L
    private var started = false
    private var closed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val data = arguments?.getString("key_interstitial_data")?.let { AdDataReporter.get(it, InterstitialAdModel::class.java) }
        val pack = data?.riaidPack
        if (data == null || pack == null) {
            activity?.finish()
            return FrameLayout(requireContext())
        }
        model = data
        val adListener = data.config.kwaiInterstitialAdListener
        val presenter = object : InterstitialPresenter(this) {
            override fun handleEvent(eventKey: Int, eventValue: String) {}
            override fun getPageUrl(): String = ""
        }
        val page = RiaidPage(requireContext(), pack, RiaidServiceFactory(presenter))
        page.browser.addListener(AdTrackingEventHandler(data.adInfo, data.trackId, adListener) { SystemClock.elapsedRealtime() - startTime })
        page.browser.addListener(InterstitialEventHandler(this))
        page.browser.addListener(object : ADBrowserListener {
            override fun onPageEvent(event: PageEvent) {
                adListener?.onAdClick()
            }
        })
        this.page = page
        return page.view
    }

    override fun onResume() {
        super.onResume()
        val browser = page?.browser ?: return
        if (started) return
        started = true
        startTime = SystemClock.elapsedRealtime()
        browser.onDidLoad()
        browser.onDidAppear()
    }

    override fun onDestroyView() {
        page?.browser?.onDestroy()
        super.onDestroyView()
    }

    override fun finish() {
        if (closed) return
        closed = true
        page?.browser?.onDidUnload()
        model?.config?.kwaiInterstitialAdListener?.onAdClose()
        activity?.finish()
    }
}
