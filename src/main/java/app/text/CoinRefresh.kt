package app.text

import org.json.JSONObject
import app.boost.TimeUtils

/**
 * Today's rewarded-video record of BoostVideoManager, kept as JSON in preferences: the day key,
 * the coins granted today ([total]) and the videos watched today ([coins], also read as
 * [playCount]). A blank or unreadable text gives an empty record for today.
 */
class CoinRefresh(var date: String, var total: Int, var coins: Int) {

    val playCount: Int
        get() = coins

    override fun toString(): String =
        JSONObject().put("date", date).put("total", total).put("coins", coins).toString()

    companion object {
        @JvmStatic
        fun parse(json: String?): CoinRefresh {
            val empty = CoinRefresh(TimeUtils.getTodayKey(), 0, 0)
            if (json.isNullOrBlank()) {
                return empty
            }
            return try {
                val o = JSONObject(json)
                CoinRefresh(o.optString("date", empty.date), o.optInt("total", 0), o.optInt("coins", 0))
            } catch (e: Exception) {
                empty
            }
        }
    }
}
