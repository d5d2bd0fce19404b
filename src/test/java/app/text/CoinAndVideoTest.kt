/*
 * Tests the coin ledger, the daily budget for video coins and the thread pool against the app's
 * database. setUp initializes the app context and the greenDAO manager and routes the RxJava io
 * and Android main-thread schedulers to trampoline, so work scheduled on them runs on the calling
 * thread; tearDown resets both plugins. The video budget is stored as a CoinRefresh string under
 * one preference key, which the tests write directly to set up each day's state.
 */
package app.text

import app.boost.AppContext
import app.boost.SpUtils
import app.boost.TimeUtils
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import step.counter.walkboost.common.greendao.bean.CoinBean
import step.counter.walkboost.common.greendao.dao.GreenDaoManager
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils

@RunWith(RobolectricTestRunner::class)
class CoinAndVideoTest {
    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false)
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication())
        // the coin ledger tells its listeners on the inserting thread, so the test can wait for a background insert
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Registers a listener before running the action so that an insert finishing quickly is not
     * missed, then waits up to 5 seconds for the ledger to report an insert.
     */
    private fun awaitCoinInsert(action: () -> Unit) {
        val inserted = CountDownLatch(1)
        val listener = DaoCoinUtils.CoinListener { inserted.countDown() }
        DaoCoinUtils.getInstance().registerListener(listener, false)
        action()
        assertTrue(inserted.await(5, TimeUnit.SECONDS))
        DaoCoinUtils.getInstance().unregisterListener(listener)
    }

    @Test
    fun coinLedgerAddsUpAndFormats() {
        // The total is read before inserting so that the check holds whatever rows the database
        // already has.
        val before = CoinManager.getTotalCoinAsync().get(5, TimeUnit.SECONDS)
        CoinManager.insertCoin(CoinBean().apply { coin = 25; orderDes = "sign" })
        assertEquals(before + 25, CoinManager.getTotalCoinAsync().get(5, TimeUnit.SECONDS), 0.0)
        // 1.999 formats as "1.99", so formatCoin truncates to two decimals where rounding would
        // give "2.00".
        assertEquals("1.99", CoinManager.formatCoin(1.999))
        assertEquals("3.14", FloatFormatter.formatTwoDecimals(3.14159f))
    }

    @Test
    fun videoBudgetSplitsTheDailyMaxAndStopsAtTheLimit() {
        // A record for today with no coins and no videos starts the day's budget from zero.
        SpUtils.putString2("boost_video_ad_day_and_count", CoinRefresh(TimeUtils.getTodayKey(), 0, 0).toString())
        val dailyMax = BoostVideoManager.getDailyMaxCoin()
        val limit = BoostVideoManager.getVideoLimit()
        // The first video of the day earns an even share of the daily maximum, dailyMax / limit.
        assertEquals(dailyMax / limit, BoostVideoManager.computeCoin("ball"))
        awaitCoinInsert { BoostVideoManager.onVideoFinished(100, "ball") }
        assertEquals(1, CoinRefresh.parse(SpUtils.getString2("boost_video_ad_day_and_count", "")).coins)

        // the last video of the day takes the whole remainder
        SpUtils.putString2("boost_video_ad_day_and_count", CoinRefresh(TimeUtils.getTodayKey(), 1000, limit - 1).toString())
        // The last video earns exactly the remainder, so the day's total reaches dailyMax.
        assertEquals(dailyMax - 1000, BoostVideoManager.computeCoin("dialog"))
        awaitCoinInsert { BoostVideoManager.onVideoFinished(dailyMax - 1000, "dialog") }
        assertTrue(BoostVideoManager.isVideoTaskFinished())
        assertEquals(0, BoostVideoManager.computeCoin("dialog"))
        // Once the day's video task is finished, adding more video coins is rejected with an
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { BoostVideoManager.addVideoCoins(10) }

        // a record of another day starts over
        SpUtils.putString2("boost_video_ad_day_and_count", CoinRefresh("20000101", 5, limit).toString())
        assertFalse(BoostVideoManager.isVideoTaskFinished())
    }

    @Test
    fun threadPoolRunsOffTheCaller() {
        val done = CountDownLatch(1)
        var worker: Thread? = null
        ThreadPool.execute { worker = Thread.currentThread(); done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // Compares thread identity, showing the pool ran the task on a thread other than the
        // test's.
        assertTrue(worker !== Thread.currentThread())
    }
}
