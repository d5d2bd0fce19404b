package app.text

import app.boost.TimeUtils
import org.json.JSONObject

/**
 * One day's rewarded-video record: the day key (TimeUtils.getTodayKey), the coins given and the number of videos
 * watched. Stored as JSON (toString) in the pref boost_video_ad_day_and_count.
 */
data class CoinRefresh(val date: String, var total: Int, var coins: Int) {

    /** Videos watched today (the home screen's task counter). */
    val playCount: Int
        get() = coins

    override fun toString(): String =
        JSONObject().put("date", date).put("total", total).put("coins", coins).toString()

    companion object {
        /** A stored record; an empty or unreadable one gives today's empty record. */
        @JvmStatic
        fun parse(json: String?): CoinRefresh {
            if (!json.isNullOrEmpty()) {
                try {
                    val obj = JSONObject(json)
                    return CoinRefresh(obj.getString("date"), obj.optInt("total"), obj.optInt("coins"))
                } catch (e: Exception) {
                    // falls through to an empty record
                }
            }
            return CoinRefresh(TimeUtils.getTodayKey(), 0, 0)
        }
    }
}
