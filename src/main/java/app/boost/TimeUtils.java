package app.boost;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Outside debug builds the current time is derived from a server base when one is
 * set.
 */
public class TimeUtils {
    private static long serverTimeBase = 0L;
    private static long elapsedTimeBase = 0L;
    public static long millisPerMinute;
    public static long millisPerHour;
    /**
     * The chained assignment sets all three: 60000 ms per minute, 3600000 per hour and 86400000
     * per day.
     */
    public static long millisPerDay = (millisPerHour = (millisPerMinute = 60000L) * 60L) * 24L;

    public TimeUtils() {
    }

    /**
     * Joins year, month and day as yyyyMMdd: 5 March 2024 gives "20240305".
     */
    public static String getTodayKey() {
        Date date = new Date(getCurrentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String year = calendar.get(Calendar.YEAR) + "";
        String month = String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
        String day = String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        return year + month + day;
    }

    /**
     * Local midnight of the given day. A null timeMillis throws NullPointerException.
     */
    public static long getDayStart(Long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Outside debug, a stored server first-run time takes precedence over the local one. Both
     * default to 0.
     */
    public static long getFirstRunTime() {
        if (!AppContext.isDebug()) {
            long firstRunTime = SpUtils.getLong2("BOOST_FIRST_RUN_TIME", 0L);
            return SpUtils.getLong2("boost_first_server_time", firstRunTime);
        } else {
            return SpUtils.getLong2("BOOST_FIRST_RUN_TIME", 0L);
        }
    }

    public static String formatDate(Long timeMillis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(timeMillis);
    }

    /**
     * elapsedRealtime is monotonic and keeps counting during sleep, so changes to the device clock
     * don't shift the result. While the base is 0 it falls back to the server time.
     */
    public static long getCurrentTimeMillis() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!AppContext.isDebug()) {
            currentTimeMillis = serverTimeBase > 0L ? serverTimeBase + (SystemClock.elapsedRealtime() - elapsedTimeBase) : getServerTime();
        }

        return currentTimeMillis;
    }

    /**
     * Compares year, month and day of month in the default time zone.
     */
    public static boolean isSameDay(Long date1, Long date2) {
        Date date01 = new Date(date1);
        Date date02 = new Date(date2);
        Calendar calendar01 = Calendar.getInstance();
        calendar01.setTime(date01);
        Calendar calendar02 = Calendar.getInstance();
        calendar02.setTime(date02);
        return calendar01.get(Calendar.YEAR) == calendar02.get(Calendar.YEAR) && calendar01.get(Calendar.MONTH) == calendar02.get(Calendar.MONTH) && calendar01.get(Calendar.DAY_OF_MONTH) == calendar02.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(long date1, long date2) {
        Date date01 = new Date(date1);
        Date date02 = new Date(date2);
        Calendar calendar01 = Calendar.getInstance();
        calendar01.setTime(date01);
        Calendar calendar02 = Calendar.getInstance();
        calendar02.setTime(date02);
        return calendar01.get(Calendar.YEAR) == calendar02.get(Calendar.YEAR) && calendar01.get(Calendar.MONTH) == calendar02.get(Calendar.MONTH);
    }

    /**
     * Compares week of year and week year (the year the week belongs to). Week numbering follows the default locale's first day of the
     * week.
     */
    public static boolean isSameWeek(long date1, long date2) {
        Calendar calendar01 = Calendar.getInstance();
        calendar01.setTimeInMillis(date1);
        int week1 = calendar01.get(Calendar.WEEK_OF_YEAR);
        int year1 = calendar01.getWeekYear();
        Calendar calendar02 = Calendar.getInstance();
        calendar02.setTimeInMillis(date2);
        int week2 = calendar02.get(Calendar.WEEK_OF_YEAR);
        int year2 = calendar02.getWeekYear();
        return week1 == week2 && year1 == year2;
    }

    /**
     * The current time as the time server tells it (ServerTime); the wall clock until a sync succeeds.
     */
    public static long getServerTime() {
        return ServerTime.INSTANCE.currentServerTime();
    }

    /**
     * Midnight on the first day of the current month, local time.
     */
    public static Calendar getMonthStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
