/*
 * Robolectric tests of the sync screens, fed by step records set on LiveData or inserted through
 * DaoStepUtils. They cover the home count and ring, the month report's share of the goal, and the
 * drink tab's eight cups. They also cover badge unlock levels and grid alignment, and check that
 * badge pages are not added twice when the activity is recreated. Each test starts from
 * SyncTestSupport's fresh state, and cleanUp destroys every screen opened through it. History
 * loads on IO threads, so tests wait or poll the main looper before asserting.
 */
package walk.stepsync.android.sync

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.boost.TimeUtils
import db.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import step.counter.walkboost.common.greendao.bean.StepRecordBean
import step.counter.walkboost.common.greendao.utils.DaoStepUtils
import walk.stepsync.android.R
import walk.stepsync.android.UiTestDevice
import walk.stepsync.android.step.sensor.StepManager
import walk.stepsync.android.sync.badge.BadgeItemFragment
import walk.stepsync.android.sync.badge.BadgeType
import walk.stepsync.android.sync.home.SyncStepViewModel
import walk.stepsync.android.sync.view.CircleProgressBar
import java.util.Calendar

/** The sync screens' jobs: today's steps on home and in the month report; a badge reached at its level. */
@RunWith(RobolectricTestRunner::class)
class SyncScreensTest {

    @Before
    fun setUp() {
        SyncTestSupport.freshState()
    }

    @After
    fun tearDown() {
        SyncTestSupport.cleanUp()
    }

    /**
     * A record at today's day start in app time from TimeUtils, so it lands on the same day the
     * screens compute.
     */
    private fun today(steps: Long) = StepRecordBean().apply {
        start = TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis())
        stepCount = steps
        walkTime = 0
    }

    @Test
    fun aDaysStepsShowOnHomeAndAsAPartialRingInTheMonth() {
        val activity = SyncTestSupport.open(SyncMainActivity::class.java)
        UiTestDevice.steps()
        val bean = today(4000)

        // Setting the manager's LiveData feeds the home screen without sensor readings; idling
        // delivers the value to observers.
        StepManager.getInstance().todayRecord.value = bean
        ShadowLooper.idleMainLooper()

        assertEquals("4000", activity.findViewById<TextView>(R.id.sync_tv_current_step).text.toString())
        // 4000 of an 8000 goal is 50 on the ring's 0–100 scale, and 0.5 as a month-day fraction.
        assertEquals(50f, activity.findViewById<CircleProgressBar>(R.id.sync_progress_bar).getProgress(), 0.01f)
        val model = ViewModelProvider(activity)[SyncStepViewModel::class.java]
        model.stepBeanList.value = listOf(bean)
        // Month days are keyed by DateUtil.getDateKey, so today's calendar finds the record's
        // entry; the !! fails if it is missing.
        val day = model.loadMonthStepData()[DateUtil.getDateKey(Calendar.getInstance())]!!
        assertEquals(0.5f, day.getProgress(), 0.001f)
    }

    @Test
    fun theDrinkTabShowsTheDaysEightCupsAndTheFinishedCount() {
        val activity = SyncTestSupport.open(SyncMainActivity::class.java)
        activity.findViewById<View>(R.id.sync_tab_item_drink).performClick()
        UiTestDevice.idle()
        // the cups are stored and loaded on IO threads (DrinkTaskViewModel)
        UiTestDevice.await { activity.findViewById<TextView>(R.id.sync_tv_drunk_info)?.text?.isNotEmpty() == true }

        assertEquals("0/8", activity.findViewById<TextView>(R.id.sync_tv_drunk_info).text.toString())
        val cups = listOf(R.id.sync_drink_item_1, R.id.sync_drink_item_2, R.id.sync_drink_item_3, R.id.sync_drink_item_4,
            R.id.sync_drink_item_5, R.id.sync_drink_item_6, R.id.sync_drink_item_7, R.id.sync_drink_item_8)
            .map { activity.findViewById<View>(it).findViewById<TextView>(R.id.sync_drink_tv_time).text.toString() }
        assertEquals(listOf("8:00", "9:00", "11:30", "13:00", "15:00", "17:30", "19:00", "21:00"), cups)
    }

    /**
     * Inserts one record per count, the first for today and each next one a further day earlier,
     * then hosts a badge fragment of that type in a bare activity.
     */
    private fun badges(type: BadgeType, vararg days: Long): RecyclerView {
        days.forEachIndexed { i, steps ->
            DaoStepUtils.getInstance().insertStepRecord(today(steps).apply { start -= i * TimeUtils.millisPerDay })
        }
        val host = SyncTestSupport.open(FragmentActivity::class.java)
        val fragment = BadgeItemFragment().apply { arguments = Bundle().apply { putSerializable("badge_type", type) } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // the badge page loads the step history on an IO thread (SyncStepViewModel)
        val model = ViewModelProvider(fragment)[SyncStepViewModel::class.java]
        // Polls for up to 10 s of real time: idling delivers the IO thread's posted result, and
        // yield lets that thread run.
        val deadline = System.nanoTime() + 10_000_000_000L
        while (model.loadSuccess.value != true && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.yield()
        }
        ShadowLooper.idleMainLooper()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.sync_rv_list)
        // Measured and laid out so the grid creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return list
    }

    @Test
    fun aTotalStepsBadgeUnlocksAtItsStepLevel() {
        // 60 000 steps: total-steps level 2 of 7
        val list = badges(BadgeType.TOTAL_STEP, 40_000, 20_000)

        assertEquals(7, list.adapter!!.itemCount)
        val alphas = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.alpha }
        // Reached levels are drawn at full alpha, and the first unreached one at 0.4.
        assertEquals(listOf(1f, 1f, 0.4f), alphas)
    }

    @Test
    fun theBadgeGridKeepsItsColumnsAlignedRowToRow() {
        val list = badges(BadgeType.TOTAL_STEP, 1000)

        // Each of the three columns must keep the same left edge and width in the row below, three
        // positions further on.
        for (col in 0 until 3) {
            val top = list.findViewHolderForAdapterPosition(col)!!.itemView
            val below = list.findViewHolderForAdapterPosition(col + 3)!!.itemView
            assertEquals(top.left, below.left)
            assertEquals(top.width, below.width)
        }
    }

    @Test
    fun theGoalStreakBadgeCountsDaysAtTheGoalUpToYesterdayWhileTodayIsShort() {
        // today short of 8000, the three days before at it: a 3-day streak is level 2
        val list = badges(BadgeType.DAILY_STEP_GOAL, 100, 9000, 8000, 12000)

        val alphas = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.alpha }
        assertEquals(listOf(1f, 1f, 0.4f), alphas)
    }

    @Test
    fun theBadgePagesAreNotAddedAgainWhenTheScreenIsCreatedAgain() {
        // The controller is kept so the activity can be recreated; badgePages reads through
        // controller.get() because recreate replaces the instance.
        val controller = Robolectric.buildActivity(SyncMainActivity::class.java).setup()
        fun badgePages(): Int {
            controller.get().findViewById<View>(R.id.sync_tab_item_badge).performClick()
            ShadowLooper.idleMainLooper()
            val fragments = controller.get().supportFragmentManager.fragments
            // Badge pages may sit in the activity's manager or in a child manager of another
            // fragment, so both levels are counted.
            return (fragments + fragments.flatMap { it.childFragmentManager.fragments }).count { it is BadgeItemFragment }
        }
        val pages = badgePages()

        controller.recreate()

        assertEquals(pages, badgePages())
        // Closed here because this activity was not opened through SyncTestSupport.open, so
        // cleanUp would not destroy it.
        controller.pause().stop().destroy()
    }
}
