package db

import app.boost.SpUtils
import app.boost.TimeUtils
import step.counter.walkboost.common.greendao.bean.StepRecordBean
import step.counter.walkboost.common.greendao.utils.DaoStepUtils
import java.util.Calendar

/**
 * The sync mode's daily step goal (set on the settings screen) and the goal streak.
 */
object StepRecordHelper {

    private const val KEY_TARGET_STEP = "sync_long_target_step"
    const val DEFAULT_TARGET_STEP = 8000L

    @JvmStatic
    fun getTargetStep(): Long = SpUtils.getLong2(KEY_TARGET_STEP, DEFAULT_TARGET_STEP)

    @JvmStatic
    fun setTargetStep(step: Long) {
        SpUtils.putLong2(KEY_TARGET_STEP, step)
    }

    /** A record that exists and is today's. */
    @JvmStatic
    fun isRecordValid(record: StepRecordBean?): Boolean =
        record != null && TimeUtils.isSameDay(record.start, TimeUtils.getCurrentTimeMillis())

    /**
     * [0] = consecutive days up to today (or yesterday while today is still short of the goal)
     * whose steps reached the goal; [1] = start of the last such day, 0 when none.
     */
    @JvmStatic
    fun getStreakData(): Array<Long> {
        val goal = getTargetStep()
        val reached = HashSet<Long>()
        DaoStepUtils.getInstance().queryAllStepList()?.forEach {
            if (it.stepCount >= goal) reached.add(TimeUtils.getDayStart(it.start))
        }
        val day = Calendar.getInstance().apply { timeInMillis = TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis()) }
        if (!reached.contains(day.timeInMillis)) {
            day.add(Calendar.DAY_OF_MONTH, -1)
        }
        val last = if (reached.contains(day.timeInMillis)) day.timeInMillis else 0L
        var count = 0L
        while (reached.contains(day.timeInMillis)) {
            count++
            day.add(Calendar.DAY_OF_MONTH, -1)
        }
        return arrayOf(count, last)
    }
}
