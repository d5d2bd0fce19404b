/*
 * Calls the BoostAds entry points the screens use, against the app's built-in slot configuration
 * rather than AdTestSupport modules. setUp prepares AppContext, WalkBoostApp.appContext, AdStandIn
 * and the BoostAds listener registration, then builds an activity. Each test calls one entry point
 * and idles the main looper once. It then checks the listener's events, the parent view, or a show
 * counter stored in SpUtils.
 */
package ad.util

import ad.sdk.api.AdTestSupport
import ad.sdk.api.RecordingListener
import adstandin.AdStandIn
import android.app.Activity
import android.widget.FrameLayout
import app.boost.AppContext
import app.boost.SpUtils
import app.boost.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import walk.stepsync.android.WalkBoostApp

/**
 * Each BoostAds entry point the screens call, with the built-in slot config: the ad is loaded from the
 * stand-ins, shown, and its result comes back to the screen's listener.
 */
@RunWith(RobolectricTestRunner::class)
class BoostAdsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app, false, false)
        WalkBoostApp.appContext = app
        AdStandIn.reset()
        // The listener is registered before any entry point is called in a test.
        BoostAds.registerAdListener()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun showRewardAdRewardsThenClosesOnTheScreensListener() {
        val listener = RecordingListener()

        BoostAds.showRewardAd(activity, BoostAds.getAdPosVipReward(), 5, listener)
        ShadowLooper.idleMainLooper()

        // Unlike the interstitial below, this listener is not expected to hear loaded, only shown,
        // rewarded and closed.
        assertEquals(listOf("shown", "rewarded", "closed"), listener.events)
    }

    @Test
    fun showInterstitialAdShowsTheAdOnceLoaded() {
        val listener = RecordingListener()

        BoostAds.showInterstitialAd(activity, BoostAds.getAdPosBanner(), 29, listener)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("loaded", "shown", "closed"), listener.events)
    }

    @Test
    fun showBannerAdAttachesAnAdViewToTheParent() {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)

        // parent is in the activity's window through setContentView, which the isAttachedToWindow
        // check below depends on.
        BoostAds.showBannerAd(activity, parent, 24, false)
        ShadowLooper.idleMainLooper()

        assertEquals(1, parent.childCount)
        assertTrue(parent.getChildAt(0).isAttachedToWindow)
    }

    @Test
    fun theFirstCountedAdmobRewardOfANewDayCountsOne() {
        // The last show is stamped one full day back, with a count of 2. After one counted show
        // for 5002, the count starts again at 1 instead of rising to 3.
        SpUtils.putLong2("boost_long_last_admob_reward_show_time", TimeUtils.getCurrentTimeMillis() - TimeUtils.millisPerDay)
        SpUtils.putInt2("boost_int_admob_reward_show_count", 2)

        BoostAds.showRewardAd(activity, 5002, 5, RecordingListener())
        ShadowLooper.idleMainLooper()

        assertEquals(1, SpUtils.getInt2("boost_int_admob_reward_show_count", 0))
    }
}
