// Stand-in for the bundled Kwai SDK's reward ad page (SDK renderer, not served). It renders the
// ad's RIAID pack through the first commit's ADBrowser (framework.adCommon.riaid.RiaidPage) and
// hands the page's events to the SDK's own listeners: the first frame reports shown, the reward
// (action 400) and play complete (23) reach the app's listener, "finishActivity" closes the page,
// a page event (click-through) goes to the landing-page listener.
package com.kwai.network.feature.reward.kwai

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.kwai.network.feature.reward.kwai.mvp.RewardCountCallback
import com.kwai.network.feature.reward.kwai.mvp.RewardView
import com.kwai.network.feature.reward.kwai.riaid.event.LandingPageEventListener
import com.kwai.network.feature.reward.kwai.riaid.event.RewardFragmentEventListener
import com.kwai.network.feature.reward.kwai.riaid.event.RewardPlayEventListener
import com.kwai.network.feature.reward.kwai.riaid.service.RewardRiaidServiceFactory
import com.kwai.network.feature.reward.model.RewardModel
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.framework.adCommon.riaid.RiaidPage

class KwaiRewardFragment : Fragment(), RewardView, RewardCountCallback {
    /** Set by the page's first frame; the first time it reports the ad shown. */
    var firstFrameStarted = false
        set(value) {
            if (value && !field) model?.adConfig?.kwaiRewardAdListener?.onAdShow()
            field = value
        }
    private var model: RewardModel? = null
    private var page: RiaidPage? = null
    private var startTime = 0L
    private var started = false
    private var closed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val data = arguments?.getString("key_reward_data")?.let { AdDataReporter.get(it, RewardModel::class.java) }
        val pack = data?.riaidBase64Lazy?.value
        if (data == null || pack == null) {
            activity?.finish()
            return FrameLayout(requireContext())
        }
        model = data
        val adListener = data.adConfig.kwaiRewardAdListener
        val page = RiaidPage(requireContext(), pack, RewardRiaidServiceFactory(this))
        page.browser.addListener(RewardPlayEventListener(data.adInfo, data.trackId, adListener) { SystemClock.elapsedRealtime() - startTime })
        page.browser.addListener(RewardFragmentEventListener(this))
        page.browser.addListener(LandingPageEventListener(requireContext(), data.trackId, data.adInfo.creativeId, adListener))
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

    override fun finishPage() {
        if (closed) return
        closed = true
        page?.browser?.onDidUnload()
        model?.adConfig?.kwaiRewardAdListener?.onAdClose()
        activity?.finish()
    }
}
