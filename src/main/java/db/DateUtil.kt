package db

import app.boost.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Calendar helpers of the sync report. formatCalendar and getDateKey give the same "yyyy-MM-dd"
 * key: the month map is written under the one and read under the other.
 */
object DateUtil {

    private var format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @JvmStatic
    fun formatCalendar(calendar: Calendar): String = format.format(calendar.time)

    @JvmStatic
    fun getDateKey(calendar: Calendar): String = formatCalendar(calendar)

    /** Start of the current month in ms. */
    @JvmStatic
    fun getMonthStart(): Long = TimeUtils.getMonthStart().timeInMillis

    /** Picks up a changed default time zone for the keys. */
    @JvmStatic
    fun refresh() {
        format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /** The Monday that starts the week of calendar. */
    @JvmStatic
    fun getFirstDayOfWeek(calendar: Calendar): Calendar {
        val c = calendar.clone() as Calendar
        c.firstDayOfWeek = Calendar.MONDAY
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        return c
    }

    @JvmStatic
    fun getDaysInMonth(calendar: Calendar): Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

    @JvmStatic
    fun getStartOfMonth(calendar: Calendar): Calendar {
        val c = calendar.clone() as Calendar
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c
    }
}
