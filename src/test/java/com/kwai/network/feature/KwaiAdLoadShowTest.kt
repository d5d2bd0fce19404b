/*
 * Loads reward and interstitial ads through the app's adapters and follows each through show,
 * click, reward and close, recording every listener callback as a string in events. setUp
 * initializes KwaiAdSDK with an app id and token and builds the host activity; tearDown resets
 * AdStandIn. After each load the test calls answer before reading loaded, and after each show it
 * calls openPage to reach the views the ad page rendered.
 */
package com.kwai.network.feature

import ad.adapter.KwaiInterstitialAdapter
import ad.api.AdSource
import ad.sdk.api.AdSdkListener
import ad.wrapper.kwai.KwaiAdWrapper
import ads.reward.KwaiRewardLoader
import android.app.Activity
import adstandin.AdStandIn
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdHolder
import com.kwai.network.feature.interstitial.ad.InterstitialAdImpl
import com.kwai.network.feature.interstitial.model.InterstitialAdModel
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.library.adnet.service.net.OkHttpNetWorkService
import com.kwai.network.library.base.utils.ExecutorUtil
import com.kwai.network.library.crash.utils.RenderUtils
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.SdkConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import params.AdSdkParams
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The app's Kwai adapters load through KwaiAdSDK's loaders and show through KwaiAdWrapper. */
@RunWith(RobolectricTestRunner::class)
class KwaiAdLoadShowTest {
    /**
     * Callbacks are appended in the order they arrive, and the tests compare the whole list, so
     * both order and count are checked.
     */
    private val events = ArrayList<String>()
    /**
     * Holds the holder from the latest onSuccess; it stays null if loading fails.
     */
    private var loaded: AdHolder? = null
    private lateinit var host: Activity

    private val listener = object : AdSdkListener() {
        override fun onSuccess(holder: AdHolder) { events.add("loaded"); loaded = holder }
        override fun onFail(code: Int, msg: String?) { events.add("fail $msg") }
        override fun onAdShowed(holder: AdHolder) { events.add("show") }
        override fun onAdClicked(holder: AdHolder) { events.add("click") }
        override fun onRewardVerify(rewarded: Boolean, holder: AdHolder) { events.add("reward $rewarded") }
        override fun onAdClosed(holder: AdHolder) { events.add("close") }
    }

    @Before
    fun setUp() {
        KwaiAdSDK.init(RuntimeEnvironment.getApplication(), SdkConfig().apply { appId = "test-app"; token = "test-token" })
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = AdStandIn.reset()

    /**
     * The ad id becomes the slot's id; the failure test marks one such id as failing before
     * loading it.
     */
    private fun params(adId: String) = AdSdkParams(host, listener).apply { adSlot = AdSource().apply { setAdId(adId) } }

    /** Lets the request run on the SDK worker, then the answer on the main looper. */
    private fun answer() {
        val done = CountDownLatch(1)
        // This task is queued on the same executor as the request, and the test relies on the
        // request having run by the time the latch counts down.
        ExecutorUtil.executor.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // The SDK's answer is posted to the main looper, so it reaches the listener only when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the ad page the show started; returns the views its RIAID page rendered. */
    private fun openPage(): List<android.view.View> {
        // Takes the intent the show started from the host activity; building that activity is what
        // renders the ad page.
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(AllianceEmptyShellActivity::class.java, intent).setup().get() as FragmentActivity
        // single() fails unless the page holds exactly one fragment.
        val view = page.supportFragmentManager.fragments.single().view as ViewGroup
        // Children are listed in index order, which puts the close node first.
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    @Test
    fun rewardLoadsWithItsPriceAndRewardsOnShow() {
        KwaiRewardLoader().onResult(params("kwai-reward"), listener)
        answer()
        val holder = loaded!!
        // The loaded ad's price comes through as the holder's score, 3.5.
        assertEquals(3.5, holder.score.score, 0.0)
        assertTrue((holder.adObject as KwaiRewardAd).isReady)

        KwaiAdWrapper(holder).showRewarded(host)
        val nodes = openPage()                        // the ad's page model, rendered through ADBrowser
        assertEquals(listOf("Close", "Rewarded Ad"), nodes.filterIsInstance<TextView>().map { it.text.toString() })
        nodes.filterIsInstance<ImageView>().single().performClick()   // a click-through: the landing page listener
        // Advancing the main clock by the reward play time lets the reward and the close fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OkHttpNetWorkService.REWARD_PLAY_MS))
        assertEquals(listOf("loaded", "show", "click", "reward true", "close"), events)
        // At least one tracking URL containing the /400? path segment must have been fired.
        assertTrue(RenderUtils.firedTrackUrls().any { it.contains("/400?") })
    }

    @Test
    fun interstitialLoadsReportsItsBidWinAndShows() {
        KwaiInterstitialAdapter().onResult(params("kwai-inter"), listener)
        answer()
        val holder = loaded!!
        assertTrue(holder.adObject is KwaiInterstitialAd)

        // The count taken before setWinner lets the next line look only at URLs fired by that
        // call.
        val fired = RenderUtils.firedTrackUrls().size
        KwaiAdWrapper(holder).setWinner(true)
        // Marking the ad as the winner fires exactly one tracking URL, with the /1301? path
        // segment.
        assertTrue(RenderUtils.firedTrackUrls().drop(fired).single().contains("/1301?"))

        KwaiAdWrapper(holder).showInterstitial(host)
        (openPage().first() as TextView).performClick()   // the close node's trigger closes the page at once
        assertEquals(listOf("loaded", "show", "close"), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OkHttpNetWorkService.INTERSTITIAL_PLAY_MS))
        // Even after the play time passes, no further callbacks arrive once the page is closed.
        assertEquals(listOf("loaded", "show", "close"), events)
        // The adapter releases its loader on close, which drops the shown model.
        val model = (holder.adObject as InterstitialAdImpl).interstitialData
        // Data is stored under the hash code of the model as a string, so null means the shown
        // model was dropped.
        assertNull(AdDataReporter.get(model.hashCode().toString(), InterstitialAdModel::class.java))
    }

    @Test
    fun aFailedServerAnswerReportsTheFailureToTheAdLayer() {
        AdStandIn.setFailing("kwai-fail")
        KwaiRewardLoader().onResult(params("kwai-fail"), listener)
        answer()
        // A failed load produces a single onFail and no onSuccess.
        assertEquals(1, events.size)
        assertTrue(events.single(), events.single().startsWith("fail onAdLoadFailed"))
    }
}
