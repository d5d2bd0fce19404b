package stepexpand

import app.boost.SpUtils
import app.boost.TimeUtils
import app.text.CoinManager
import step.counter.walkboost.common.greendao.bean.CoinBean

/**
 * Step-coin expansion of the home tab: the daily gift, the "x<multiplier>" offer on converted
 * steps and the repeated expansions after it. Coins go to the coin orders through CoinManager;
 * today's count of expansions, today's bonus over the step coins and the day of the last gift are
 * kept in preferences, so they start again each day.
 */
class StepExpandManager private constructor() {

    /** Coins of the daily gift, offered while no steps can be converted yet. */
    val dailyGiftCoin: Int = DAILY_GIFT_COIN

    /** Factor of an expansion: the offer shows and pays coins × multiplier. */
    val multiplier: Int = MULTIPLIER

    fun expandCoinFor(coin: Int): Int = coin * multiplier

    fun computeExpandCoin(coin: Int): Int = expandCoinFor(coin)

    /**
     * Stores [coin] as a coin order [orderDes]. All but plain step coins (which the step record
     * already counts as converted) add their part above [originalCoin] to today's bonus; expansions
     * ("expand") also count towards today's limit.
     */
    fun addCoin(coin: Int, orderDes: String, originalCoin: Int) {
        CoinManager.insertCoin(CoinBean().apply {
            this.coin = coin.toLong()
            this.orderDes = orderDes
        })
        if (orderDes != "step") {
            SpUtils.putInt2(KEY_BONUS + today(), baseCoin() + coin - originalCoin)
        }
        if (orderDes == "expand") {
            SpUtils.putInt2(KEY_EXPAND_COUNT + today(), expandCount() + 1)
        }
    }

    fun recordExpand(coin: Int, orderDes: String, originalCoin: Int) = addCoin(coin, orderDes, originalCoin)

    /** Coins earned today on top of the converted steps (gift and expansion bonus). */
    fun baseCoin(): Int = SpUtils.getInt2(KEY_BONUS + today(), 0)

    fun isExpandAgainAvailable(): Boolean = expandCount() < MAX_EXPAND_PER_DAY

    fun hasNextExpand(): Boolean = isExpandAgainAvailable()

    fun isFirstRewardClaimed(): Boolean {
        val last = SpUtils.getLong2(KEY_LAST_STEP_TIME, 0L)
        return last > 0L && TimeUtils.isSameDay(last, TimeUtils.getCurrentTimeMillis())
    }

    fun setLastStepTime(time: Long) {
        SpUtils.putLong2(KEY_LAST_STEP_TIME, time)
    }

    private fun expandCount(): Int = SpUtils.getInt2(KEY_EXPAND_COUNT + today(), 0)

    private fun today(): Long = TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis())

    companion object {
        const val DAILY_GIFT_COIN = 1000
        const val MULTIPLIER = 2
        const val MAX_EXPAND_PER_DAY = 3
        private const val KEY_BONUS = "boost_step_expand_bonus_"
        private const val KEY_EXPAND_COUNT = "boost_step_expand_count_"
        private const val KEY_LAST_STEP_TIME = "boost_step_last_gift_time"

        @JvmStatic
        val instance: StepExpandManager by lazy { StepExpandManager() }
    }
}
