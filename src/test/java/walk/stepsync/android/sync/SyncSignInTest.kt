/*
 * Checks signing in from the sync home. Opening the screen shows the sign-in dialog and signs
 * today. Clicking the day before today then repairs it through a rewarded ad, taking the streak
 * from 1 to 2. The app clock is pinned to this week's Wednesday in setUp and released in tearDown,
 * and the rewarded placement is set to fill.
 */
package walk.stepsync.android.sync

import ad.sdk.api.AdTestSupport
import ad.util.BoostAds
import app.boost.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import android.os.SystemClock
import java.util.Calendar
import walk.stepsync.android.R
import walk.stepsync.android.main.sign.BoostSignController
import walk.stepsync.android.sync.view.SyncSignInDialog
import walk.stepsync.android.sync.view.SyncSignItem

/** Sign-in from the sync home: the dialog signs today, and a repair-sign by ad keeps the streak. */
@RunWith(RobolectricTestRunner::class)
class SyncSignInTest {

    @Before
    fun setUp() {
        // The app's (server) clock on this week's Wednesday, so the week has a day before today to repair.
        val wednesday = Calendar.getInstance()
        // Setting DAY_OF_WEEK keeps the current week, so Monday and Tuesday stay earlier days to
        // repair; with the elapsed base taken now, app time runs on from that Wednesday.
        wednesday.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY)
        setClock("serverTimeBase", wednesday.timeInMillis)
        setClock("elapsedTimeBase", SystemClock.elapsedRealtime())
        SyncTestSupport.freshState()
        AdTestSupport.start()
        // The rewarded unit is set to fill, so the repair-sign's ad can show and grant its reward.
        AdTestSupport.module(BoostAds.getAdPosVipReward(), true, "ADMOB REWARD admob-sign")
    }

    @After
    fun tearDown() {
        SyncTestSupport.cleanUp()
        setClock("serverTimeBase", 0L)
    }

    private fun setClock(name: String, value: Long) {
        val field = TimeUtils::class.java.getDeclaredField(name)
        field.isAccessible = true
        field.setLong(null, value)
    }

    @Test
    fun homeSignsTodayAndARepairedYesterdayExtendsTheStreak() {
        // One is subtracted to index the seven sign-in items from 0, and index todayIndex - 1 is
        // then the day before today.
        val todayIndex = BoostSignController.getSignDayOfWeek(TimeUtils.getCurrentTimeMillis()) - 1
        SyncTestSupport.open(SyncMainActivity::class.java)
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog() as SyncSignInDialog
        assertTrue(BoostSignController.signInToday.value == true)
        // The streak's first entry is 1 after only today is signed.
        assertEquals(1L, BoostSignController.getContinuousSignData()[0])

        val items = listOf(R.id.sync_signin_item1, R.id.sync_signin_item2, R.id.sync_signin_item3, R.id.sync_signin_item4,
            R.id.sync_signin_item5, R.id.sync_signin_item6, R.id.sync_signin_item7)
        dialog.findViewById<SyncSignItem>(items[todayIndex - 1])!!.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(BoostSignController.getSignInDataList()[todayIndex - 1].signed)
        assertEquals(2L, BoostSignController.getContinuousSignData()[0])
        assertTrue(BoostSignController.signInToday.value == true)
    }
}
