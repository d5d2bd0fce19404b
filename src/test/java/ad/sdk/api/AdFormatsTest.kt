/*
 * Drives each ad format from load to show on Robolectric. setUp starts the ad layer through
 * AdTestSupport and builds an activity. Each test gives one module id a single source, loads it
 * through AdSdkApi, shows it, and checks the order of callbacks its RecordingListener recorded.
 * Module ids 7201 to 7207 are kept apart per test. The banner and native tests call
 * showSdkNativeAd instead of showSdkAd. Those tests also check the views attached to a parent, and
 * one counts shows through AdSdkApi.taCallback.
 */
package ad.sdk.api

import android.app.Activity
import android.widget.FrameLayout
import app.ads.AdHolder
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import params.AdSdkParams

/**
 * One load and show per format, from a request through AdSdkApi, AdPlatform's loader and a network stand-in,
 * AdShowControl and the show wrapper, and back to the requester's listener.
 */
@RunWith(RobolectricTestRunner::class)
class AdFormatsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = AdTestSupport.start()
    }

    /**
     * Each idle runs the main-thread work queued so far. The first idle lets the load's callbacks
     * reach the listener before showSdkAd is called. The second idle lets shown, rewarded and
     * closed arrive before the caller asserts on events. The show must return true, or the test
     * stops here.
     */
    private fun loadAndShow(moduleId: Int, listener: RecordingListener, container: FrameLayout? = null) {
        val params = AdSdkParams(activity, listener)
        params.moduleId = moduleId
        AdSdkApi.getInstance().loadAd(params)
        ShadowLooper.idleMainLooper()
        assertTrue(AdSdkApi.getInstance().showSdkAd(moduleId, activity, container))
        ShadowLooper.idleMainLooper()
    }

    /**
     * setContentView puts the container into the activity's window, for ads that are only shown
     * into a parent that is attached.
     */
    private fun attachedContainer(): FrameLayout {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        return container
    }

    @Test
    fun aRewardedAdReachesTheListenerRewardedThenClosed() {
        // Each source string is "NETWORK FORMAT unitId", which AdTestSupport.module splits on
        // spaces. true marks the module as bidding.
        AdTestSupport.module(7201, true, "ADMOB REWARD admob-7201")
        val listener = RecordingListener()

        loadAndShow(7201, listener)

        assertEquals(listOf("loaded", "shown", "rewarded", "closed"), listener.events)
    }

    @Test
    fun aRewardedAdWhoseLoaderReportsTheRewardReachesTheListener() {
        AdTestSupport.module(7202, true, "APPLOVIN REWARD al-7202")
        val listener = RecordingListener()

        loadAndShow(7202, listener)

        assertEquals(listOf("loaded", "shown", "rewarded", "closed"), listener.events)
    }

    @Test
    fun anInterstitialIsShownThenClosed() {
        AdTestSupport.module(7203, true, "MBAD INTERSTITIAL mb-7203")
        val listener = RecordingListener()

        loadAndShow(7203, listener)

        assertEquals(listOf("loaded", "shown", "closed"), listener.events)
    }

    @Test
    fun aBannerViewIsAttachedToTheGivenParent() {
        AdTestSupport.module(7204, true, "FBAD BANNER fb-7204")
        val listener = RecordingListener()
        val parent = attachedContainer()
        val params = AdSdkParams(activity, listener)
        params.moduleId = 7204
        AdSdkApi.getInstance().loadAd(params)
        ShadowLooper.idleMainLooper()

        // The banner goes through showSdkNativeAd with false as the last argument, and the native
        // test below passes true.
        assertTrue(AdSdkApi.getInstance().showSdkNativeAd(7204, activity, parent, false))
        ShadowLooper.idleMainLooper()

        assertEquals(1, parent.childCount)
        // The check is that the child is the Facebook AdView itself, not just any view.
        assertTrue(parent.getChildAt(0) is com.facebook.ads.AdView)
        assertEquals(listOf("loaded", "shown"), listener.events)
    }

    @Test
    fun anAdmobBannerAttachedToItsParentIsShownOnce() {
        // Counts onAdShow reports that reach the taCallback set just below. The assertion expects
        // exactly one for this attached banner.
        var reported = 0
        AdSdkApi.taCallback = object : AdEventListener {
            override fun onAdShow(params: AdSdkParams, holder: AdHolder) {
                reported++
            }
        }
        AdTestSupport.module(7207, true, "ADMOB BANNER admob-7207")

        loadAndShow(7207, RecordingListener(), attachedContainer())

        assertEquals(1, reported)
    }

    @Test
    fun aNativeAdIsDrawnIntoTheGivenParent() {
        AdTestSupport.module(7205, true, "ADMOB NATIVE admob-7205")
        val listener = RecordingListener()
        val parent = attachedContainer()
        val params = AdSdkParams(activity, listener)
        params.moduleId = 7205
        AdSdkApi.getInstance().loadAd(params)
        ShadowLooper.idleMainLooper()

        assertTrue(AdSdkApi.getInstance().showSdkNativeAd(7205, activity, parent, true))
        ShadowLooper.idleMainLooper()

        // Only the first child is checked, and it must be the AdMob NativeAdView.
        assertTrue(parent.getChildAt(0) is NativeAdView)
        assertEquals(listOf("loaded", "shown"), listener.events)
    }

    @Test
    fun aSplashThatRunsOutIsReportedClosed() {
        AdTestSupport.module(7206, true, "BIGOAD SPLASH bigo-7206")
        val listener = RecordingListener()

        loadAndShow(7206, listener)

        // No user action closes the splash, yet closed follows shown after the looper is idled.
        assertEquals(listOf("loaded", "shown", "closed"), listener.events)
    }
}
