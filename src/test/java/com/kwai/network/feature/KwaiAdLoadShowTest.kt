package com.kwai.network.feature

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import com.kwai.network.library.adnet.NetServiceHolder
import com.kwai.network.library.crash.utils.RenderUtils
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.impl.component.KwaiInterstitialAdServiceImpl
import com.kwai.network.sdk.impl.component.RewardAdServiceImpl
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener
import com.kwai.network.sdk.loader.business.interstitial.service.IKwaiInterstitialAdService
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService
import com.kwai.network.sdk.loader.common.interf.AdLoadListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.AdRequestService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KwaiAdLoadShowTest {
    private val events = ArrayList<String>()

    @Before
    fun setUp() {
        // The registrations the SDK init makes (NetworkInitTask, RewardInitTask, InterstitialInitTask).
        ServiceManager.init(RuntimeEnvironment.getApplication())
        ServiceManager.register(AdRequestService::class.java, NetServiceHolder.getNetService())
        ServiceManager.register(IKwaiRewardAdService::class.java, RewardAdServiceImpl())
        ServiceManager.register(IKwaiInterstitialAdService::class.java, KwaiInterstitialAdServiceImpl())
    }

    private fun <T> loadListener(onAd: (T) -> Unit) = object : AdLoadListener<T> {
        override fun onAdLoadStart(trackId: String?) { events.add("start") }
        override fun onAdLoadSuccess(trackId: String?, ad: T) { events.add("loaded"); onAd(ad) }
        override fun onAdLoadFailed(trackId: String?, error: KwaiError) { events.add("failed:${error.code}") }
    }

    /** Runs the page the ad started, for [playMs]. */
    private fun runPage(activity: Activity, playMs: Long): Activity {
        val intent = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(AllianceEmptyShellActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(playMs))
        return page
    }

    @Test
    fun rewardLoadsWithPriceAndRewardsOnShow() {
        var ad: KwaiRewardAd? = null
        val config = KwaiRewardAdConfig.Builder(loadListener<KwaiRewardAd> { ad = it })
            .withKwaiRewardAdListener(object : IKwaiRewardAdListener {
                override fun onAdShow() { events.add("show") }
                override fun onAdShowFailed(error: KwaiError) { events.add("showFailed") }
                override fun onAdPlayComplete() { events.add("complete") }
                override fun onAdClick() { events.add("click") }
                override fun onRewardEarned() { events.add("reward") }
                override fun onAdClose() { events.add("close") }
            }).build()
        val loader = KwaiAdSDK.getKwaiAdLoaderManager()!!.buildRewardAdLoader(config)!!
        loader.loadAd(KwaiRewardAdRequest("unit-reward"))
        shadowOf(Looper.getMainLooper()).idle()

        val loaded = ad!!
        assertEquals("3.5", loaded.price)
        assertTrue(loaded.isReady)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        loaded.show(host)
        assertFalse(loaded.isReady)
        val page = runPage(host, KwaiRewardFragment.PLAY_MS)
        assertEquals(listOf("start", "loaded", "show", "reward", "complete", "close"), events)
        assertTrue(page.isFinishing)
        assertTrue(RenderUtils.firedTrackUrls().any { it.contains("/400?") })
    }

    @Test
    fun interstitialLoadsOnceShowsAndReportsBidWin() {
        var ad: KwaiInterstitialAd? = null
        val config = KwaiInterstitialAdConfig.Builder(loadListener<KwaiInterstitialAd> { ad = it })
            .withKwaiInterstitialAdListener(object : IKwaiInterstitialAdListener {
                override fun onAdShow() { events.add("show") }
                override fun onAdShowFailed(error: KwaiError) { events.add("showFailed") }
                override fun onAdPlayComplete() { events.add("complete") }
                override fun onAdClick() { events.add("click") }
                override fun onAdClose() { events.add("close") }
            }).build()
        val loader = KwaiAdSDK.getKwaiAdLoaderManager()!!.buildInterstitialAdLoader(config)!!
        loader.loadAd(KwaiInterstitialAdRequest("unit-inter"))
        shadowOf(Looper.getMainLooper()).idle()
        // A loader loads once; the second call fails at once.
        loader.loadAd(KwaiInterstitialAdRequest("unit-inter"))
        assertEquals(listOf("start", "loaded", "failed:${KwaiError.REQUEST_TIMES_ERROR.code}"), events)

        val loaded = ad!!
        val fired = RenderUtils.firedTrackUrls().size
        loaded.bidController.sendBidWin()
        assertTrue(RenderUtils.firedTrackUrls().drop(fired).single().contains("/1301?"))

        events.clear()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        loaded.show(host)
        runPage(host, KwaiInterstitialFragment.PLAY_MS)
        assertEquals(listOf("show", "complete", "close"), events)
    }
}
