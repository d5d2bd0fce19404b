/*
 * Schedules one repeating wake-up broadcast carrying ACTION, first at the next day start from
 * TimeUtils and then every INTERVAL_DAY. A receiver can match it using getAction. Repeated calls
 * build an equal PendingIntent with request code 2000, so AlarmManager replaces the earlier alarm
 * rather than adding another.
 */
package app.text

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.boost.TimeUtils
import java.util.ArrayList
import java.util.Calendar
import walk.stepsync.android.WalkBoostApp

object MidnightAlarmScheduler{

    private val ACTION = "mid_night_time_action"

    private val alarmTasks = ArrayList<Any>()

    fun scheduleMidnightAlarm() {
        val alarmManager =
            WalkBoostApp.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(ACTION)
        val pendingIntent = getPendingBroadcast(
            WalkBoostApp.appContext, 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // 设置每天重复触发的闹钟
        pendingIntent?.let {
            // The first alarm fires at the coming midnight. Later ones repeat a day apart.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                TimeUtils.getDayStart(Calendar.getInstance()
                    .timeInMillis) + TimeUtils.millisPerDay, // 从下一个零点开始
                AlarmManager.INTERVAL_DAY, // 每天触发一次
                it
            )
        }

    }

    private fun getPendingBroadcast(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int
    ): PendingIntent? {
        // From Android 12 a mutability flag is required, so FLAG_IMMUTABLE is passed there and the
        // caller's flags, such as FLAG_UPDATE_CURRENT, are dropped. Older versions use the given
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(
                context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            return PendingIntent.getBroadcast(
                context, requestCode, intent, flags
            )
        }
    }

    fun getAction(): String {
        return ACTION
    }


}
