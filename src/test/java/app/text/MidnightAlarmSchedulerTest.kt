/*
 * Checks that scheduleMidnightAlarm sets a repeating alarm whose first trigger is the start of the
 * next day, which repeats daily and fires the scheduler's action. The scheduler takes no context,
 * so the test sets WalkBoostApp.appContext first and reads the alarm back from the AlarmManager
 * shadow.
 */
package app.text

import android.app.AlarmManager
import android.content.Context
import app.boost.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import walk.stepsync.android.WalkBoostApp

@RunWith(RobolectricTestRunner::class)
class MidnightAlarmSchedulerTest {
    @Test
    fun dailyAlarmStartsAtTheComingMidnight() {
        WalkBoostApp.appContext = RuntimeEnvironment.getApplication()
        MidnightAlarmScheduler.scheduleMidnightAlarm()
        val alarms = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarm = shadowOf(alarms).nextScheduledAlarm!!
        // The expected trigger is the start of the current day plus one day, so a call made at
        // 15:00 expects the following 00:00.
        assertEquals(TimeUtils.getDayStart(System.currentTimeMillis()) + TimeUtils.millisPerDay, alarm.triggerAtTime)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals(MidnightAlarmScheduler.getAction(), shadowOf(alarm.operation).savedIntent.action)
    }
}
