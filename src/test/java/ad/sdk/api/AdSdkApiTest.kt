/*
 * Checks the load rules of AdSdkApi: auction price and bid notice, waterfall fall-through,
 * timeout, failure codes, cache reuse and removal on show, and requests joining another request's
 * source. Sources come from AdTestSupport.module, and AdStandIn sets each unit's price, failure or
 * silence and counts its loads. A RecordingListener records each request's callbacks.
 * Time-dependent cases advance the main looper by a set duration. The last test feeds ad_data
 * through Firebase Remote Config defaults to AdSdkStart.applyRemoteSlots.
 */
package ad.sdk.api

import ad.api.AdNetwork
import adstandin.AdStandIn
import app.ads.AdHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import params.AdSdkParams
import sg.bigo.ads.api.Ad
import java.util.concurrent.TimeUnit

/** The rules the ad jobs rest on: auction, waterfall, timeout, cache. Each test uses its own module ids. */
@RunWith(RobolectricTestRunner::class)
class AdSdkApiTest {
    private lateinit var activity: android.app.Activity

    @Before
    fun setUp() {
        activity = AdTestSupport.start()
    }

    /**
     * The timeout defaults to 30000 ms and the entrance to 0. A single idle records results that
     * arrive at once. A load that is still waiting stays waiting until a test advances the looper
     * by time.
     */
    private fun load(moduleId: Int, listener: AdSdkListener, timeout: Long = 30_000, entrance: Int = 0) {
        val params = AdSdkParams(activity, listener)
        params.moduleId = moduleId
        params.entrance = entrance
        AdSdkApi.getInstance().loadAd(params, timeout = timeout)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun auctionPicksTheHighestPriceAndTellsBigoItWon() {
        // This is a bidding module with three sources, and AdMob gets no price here.
        AdTestSupport.module(7101, true, "APPLOVIN REWARD al-7101", "BIGOAD REWARD bigo-7101", "ADMOB REWARD admob-7101")
        AdStandIn.setPrice("al-7101", 2.0)
        AdStandIn.setPrice("bigo-7101", 5.0)
        val listener = RecordingListener()

        load(7101, listener)

        val winner = listener.loaded!!
        assertEquals(AdNetwork.BIGOAD, winner.adData!!.adSlot.network)
        // Bigo wins at 5.0, and its bid notice carries the runner-up's price and network. That is
        // 2.0 from Applovin, not the winner's own 5.0.
        assertEquals("win:2.0:Applovin", (winner.adObject as Ad<*>).bid.notice)
    }

    @Test
    fun waterfallFallsThroughAFailingNetwork() {
        AdTestSupport.module(7102, false, "ADMOB INTERSTITIAL admob-7102", "APPLOVIN INTERSTITIAL al-7102")
        // Sources run in the listed order, so AdMob is tried first and fails.
        AdStandIn.setFailing("admob-7102")
        val listener = RecordingListener()

        load(7102, listener)

        assertEquals(AdNetwork.APPLOVIN, listener.loaded!!.adData!!.adSlot.network)
        // AdMob was asked exactly once. Its failure is not passed on, because events hold only
        // loaded.
        assertEquals(1, AdStandIn.loadCount("admob-7102"))
        assertEquals(listOf("loaded"), listener.events)
    }

    @Test
    fun aBiddingLoadWithNoAnswerFailsWithTimeout() {
        AdTestSupport.module(7103, true, "BIGOAD INTERSTITIAL bigo-7103")
        AdStandIn.setSilent("bigo-7103")
        val listener = RecordingListener()

        load(7103, listener, timeout = 5_000)
        // Right after the load nothing has failed. Advancing the looper by 5 s, the timeout passed
        // in, produces code 1004.
        assertNull(listener.failCode)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

        assertEquals(1004, listener.failCode)
        assertNull(listener.loaded)
    }

    @Test
    fun aBiddingSourceWithNoLoaderFailsWithoutWaitingForTheTimeout() {
        // KWAIAD is a bidding source here. The failure must already be recorded after load's
        // single idle, with no time advanced.
        AdTestSupport.module(7111, true, "KWAIAD BANNER kwai-7111")
        val listener = RecordingListener()

        load(7111, listener)

        assertEquals(-1, listener.failCode)
    }

    @Test
    fun aWaterfallWhoseNetworksAllFailReportsFailure() {
        AdTestSupport.module(7105, false, "ADMOB REWARD admob-7105", "BIGOAD REWARD bigo-7105")
        AdStandIn.setFailing("admob-7105")
        AdStandIn.setFailing("bigo-7105")
        val listener = RecordingListener()

        load(7105, listener)

        // This is the same -1 code as the bidding source with no loader above.
        assertEquals(-1, listener.failCode)
    }

    @Test
    fun aCachedAdIsReusedWithoutAnotherNetworkLoad() {
        AdTestSupport.module(7104, true, "APPLOVIN INTERSTITIAL al-7104")
        val first = RecordingListener()
        val second = RecordingListener()

        load(7104, first)
        // The second load comes after the first has finished. It gets the very same holder object,
        // and the unit is loaded only once.
        load(7104, second)

        assertSame(first.loaded, second.loaded)
        assertEquals(1, AdStandIn.loadCount("al-7104"))
    }

    @Test
    fun showingACachedAdTakesItOutOfTheCache() {
        AdTestSupport.module(7106, true, "APPLOVIN INTERSTITIAL al-7106")
        val listener = RecordingListener()
        load(7106, listener)

        // After one show, hasCachedAd is false and a second show returns false.
        assertEquals(true, AdSdkApi.getInstance().showSdkAd(7106, activity))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("loaded", "shown", "closed"), listener.events)
        assertEquals(false, AdSdkApi.getInstance().hasCachedAd(7106))
        assertEquals(false, AdSdkApi.getInstance().showSdkAd(7106, activity))
    }

    @Test
    fun aSecondRequestAloneHearsTheAdShownForIt() {
        // The first request's auction leaves the Bigo ad in the pool; the second request wins it.
        AdTestSupport.module(7108, true, "APPLOVIN REWARD al-7108", "BIGOAD REWARD bigo-7108")
        AdStandIn.setPrice("al-7108", 5.0)
        AdStandIn.setPrice("bigo-7108", 2.0)
        val first = RecordingListener()
        load(7108, first)
        AdSdkApi.getInstance().showSdkAd(7108, activity)
        ShadowLooper.idleMainLooper()
        // Applovin now bids 1.0, below the 2.0 Bigo ad left from the first auction, so Bigo wins
        // the second request.
        AdStandIn.setPrice("al-7108", 1.0)
        val second = RecordingListener()
        load(7108, second)
        AdSdkApi.getInstance().showSdkAd(7108, activity)
        ShadowLooper.idleMainLooper()

        assertEquals(AdNetwork.BIGOAD, second.loaded!!.adData!!.adSlot.network)
        // Each listener holds one sequence, so the second show added nothing to the first
        // request's events.
        assertEquals(listOf("loaded", "shown", "rewarded", "closed"), first.events)
        assertEquals(listOf("loaded", "shown", "rewarded", "closed"), second.events)
    }

    @Test
    fun anAdShownForAJoinedRequestReportsThatRequestsSceneAndPosition() {
        val shown = ArrayList<String>()
        // Records "moduleId entrance extra" for each onAdShow that reaches taCallback.
        AdSdkApi.taCallback = object : AdEventListener {
            override fun onAdShow(params: AdSdkParams, holder: AdHolder) {
                shown.add("${params.moduleId} ${params.entrance} ${ad.util.AdHelper.isEnabledExtra(params)}")
            }
        }
        // A preload (scene 100) caches the source; a "get more" claim (scene 22) at another position joins it.
        AdTestSupport.module(7109, true, "APPLOVIN REWARD al-7109")
        // Two module ids share the unit al-7109, so the 7110 request can take the source cached by
        // the 7109 preload.
        AdTestSupport.module(7110, true, "APPLOVIN REWARD al-7109")
        load(7109, RecordingListener(), entrance = 100)
        // getMore sets the AdExtra flag that AdHelper.isEnabledExtra reads, which is the true in
        // the expected string.
        val claim = RecordingListener(getMore = true)
        load(7110, claim, entrance = 22)
        AdSdkApi.getInstance().showSdkAd(7110, activity)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("loaded", "shown", "rewarded", "closed"), claim.events)
        // There is exactly one show report, and it carries the claimant's module 7110 and scene
        // 22, not the preload's 100.
        assertEquals(listOf("7110 22 true"), shown)
    }

    @Test
    fun aRequestJoinedToALoadingOneHearsItsAdOnce() {
        AdTestSupport.module(7111, true, "APPLOVIN REWARD al-7111")
        val claim = RecordingListener()
        // Both loads are queued before any idle, so the second request arrives while the first is
        // still loading. Together with loadCount 1, this shows the two requests share a single
        // network load.
        AdSdkApi.getInstance().loadAd(AdSdkParams(activity, RecordingListener()).apply { moduleId = 7111; entrance = 100 })
        AdSdkApi.getInstance().loadAd(AdSdkParams(activity, claim).apply { moduleId = 7111; entrance = 22 })
        ShadowLooper.idleMainLooper()
        AdSdkApi.getInstance().showSdkAd(7111, activity)
        ShadowLooper.idleMainLooper()

        assertEquals(1, AdStandIn.loadCount("al-7111"))
        assertEquals(listOf("loaded", "shown", "rewarded", "closed"), claim.events)
    }

    @Test
    fun remoteAdDataReplacesTheModulesItListsSourcesFor() {
        // Entry 1000 has an ad with no network, format or ad id. Entry 7107 lists one Bigo reward
        // source, with bidding off.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "ad_data" to """{"1000":{"ads":[{"abtest":"x"}]},"7107":{"bidding":false,"ads":[{"network":"BIGOAD","format":"REWARD","ad_id":"bigo-7107"}]}}"""
        ))

        // The finally block empties the defaults again, so later tests do not read this ad_data.
        try {
            AdSdkStart.applyRemoteSlots(activity)
        } finally {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
        }

        val slots = ad.sdk.model.AdSdkApiConfig.slots("7107")!!
        assertEquals(AdNetwork.BIGOAD, slots.single().network)
        assertEquals(false, ad.sdk.model.AdSdkApiConfig.isBidding("7107"))
        // Entry 1000 is present but gets no slots, so slots returns null for it.
        assertNull(ad.sdk.model.AdSdkApiConfig.slots("1000"))
    }
}
