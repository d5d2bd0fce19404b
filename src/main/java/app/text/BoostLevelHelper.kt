package app.text

import app.boost.SpUtils
import app.boost.TimeUtils
import java.util.Locale

/**
 * The user's day level (0 on the first day of use, then one more per day), which scales the daily
 * video coin budget, and the mm:ss texts of the bubbles' cool-downs.
 */
object BoostLevelHelper {
    private const val KEY_FIRST_DAY = "boost_level_first_day"

    @JvmStatic
    fun level(): Int {
        val today = TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis())
        var firstDay = SpUtils.getLong2(KEY_FIRST_DAY, 0L)
        if (firstDay <= 0L) {
            firstDay = today
            SpUtils.putLong2(KEY_FIRST_DAY, firstDay)
        }
        // Rounded, so a 23 h or 25 h day across a clock change still counts as one.
        return Math.round((today - firstDay).toDouble() / TimeUtils.millisPerDay).toInt().coerceAtLeast(0)
    }

    /** Toast text for a tap during a cool-down of [millis] ms. */
    @JvmStatic
    fun formatCoin(millis: Long): String = "Available in " + formatCoinValue(millis)

    /** mm:ss label of a cool-down of [millis] ms, rounded up to the second: 179500 → "03:00". */
    @JvmStatic
    fun formatCoinValue(millis: Long): String {
        val seconds = (millis.coerceAtLeast(0L) + 999L) / 1000L
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L)
    }
}
