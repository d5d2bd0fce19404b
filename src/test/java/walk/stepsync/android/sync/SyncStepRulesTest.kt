/*
 * Tests SyncStepViewModel's rules from a list set on stepBeanList, without any screen. A month
 * day's progress is its share of an 8000-step goal, capped at 1. The week chart holds seven
 * entries.
 */
package walk.stepsync.android.sync

import app.boost.TimeUtils
import db.DateUtil
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import step.counter.walkboost.common.greendao.bean.StepRecordBean
import walk.stepsync.android.sync.home.SyncStepViewModel
import java.util.Calendar

/** The step history rules the home chart and the month report rest on. */
@RunWith(RobolectricTestRunner::class)
class SyncStepRulesTest {

    @Before
    fun setUp() {
        SyncTestSupport.freshState()
    }

    @After
    fun tearDown() {
        SyncTestSupport.cleanUp()
    }

    /**
     * Starts at today's day start shifted back by whole calendar days, so it matches the day keys
     * the model computes.
     */
    private fun day(daysAgo: Int, steps: Long) = StepRecordBean().apply {
        start = Calendar.getInstance().apply {
            timeInMillis = TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis())
            add(Calendar.DAY_OF_MONTH, -daysAgo)
        }.timeInMillis
        stepCount = steps
        walkTime = 60_000
    }

    @Test
    fun aMonthDayShowsItsShareOfTheGoalCappedAtAFullRing() {
        val model = SyncStepViewModel()
        model.stepBeanList.value = listOf(day(0, 4000))
        // 4000 / 8000 = 0.5, while 12000 would be 1.5 and is capped to 1.
        assertEquals(0.5f, model.loadMonthStepData()[DateUtil.getDateKey(Calendar.getInstance())]!!.getProgress(), 0.001f)

        model.stepBeanList.value = listOf(day(0, 12000))
        assertEquals(1f, model.loadMonthStepData()[DateUtil.getDateKey(Calendar.getInstance())]!!.getProgress(), 0.001f)
    }

    @Test
    fun theWeekChartHoldsSevenDaysOldestFirstWithTheRecordsOnTheirDays() {
        val model = SyncStepViewModel()
        model.stepBeanList.value = listOf(day(0, 300), day(2, 700), day(9, 900))

        val week = model.getSevenDayStepBeans()

        assertEquals(7, week.size)
        // Index 6 is today with 300 and index 4 is two days ago with 700. The record nine days
        // back falls outside the week and is left out, and missing days are 0.
        assertEquals(listOf(0L, 0L, 0L, 0L, 700L, 0L, 300L), week.map { it.stepCount })
        // The first entry starts six days before today.
        assertEquals(day(6, 0).start, week[0].start)
    }
}
