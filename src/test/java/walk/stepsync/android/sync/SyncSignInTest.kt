package walk.stepsync.android.sync

import ad.sdk.api.AdTestSupport
import ad.util.BoostAds
import app.boost.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import walk.stepsync.android.R
import walk.stepsync.android.main.sign.BoostSignController
import walk.stepsync.android.sync.view.SyncSignInDialog
import walk.stepsync.android.sync.view.SyncSignItem

/** Sign-in from the sync home: the dialog signs today, and a repair-sign by ad keeps the streak. */
@RunWith(RobolectricTestRunner::class)
class SyncSignInTest {

    @Before
    fun setUp() {
        SyncTestSupport.freshState()
        AdTestSupport.start()
        AdTestSupport.module(BoostAds.getAdPosVipReward(), true, "ADMOB REWARD admob-sign")
    }

    @After
    fun tearDown() {
        SyncTestSupport.cleanUp()
    }

    @Test
    fun homeSignsTodayAndARepairedYesterdayExtendsTheStreak() {
        val todayIndex = BoostSignController.getSignDayOfWeek(TimeUtils.getCurrentTimeMillis()) - 1
        assumeTrue("needs a day before today in the week", todayIndex > 0)
        SyncTestSupport.open(SyncMainActivity::class.java)
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog() as SyncSignInDialog
        assertTrue(BoostSignController.signInToday.value == true)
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
