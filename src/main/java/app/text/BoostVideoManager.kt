/*
 * Tracks today's rewarded-video coin payouts and decides how much each video grants. A per-day
 * record (date, view count in coins, coin sum in total) is stored as a string in SpUtils and
 * re-read on every query, so loadVideoData detects a new day lazily. Callers ask computeCoin for
 * an amount, then report it through onVideoFinished or addVideoCoins, which update the record,
 * post it to the LiveData and write a CoinBean on the IO dispatcher.
 */
package app.text

import androidx.lifecycle.MutableLiveData
import app.boost.LogUtils
import app.boost.SpUtils
import app.boost.TimeUtils
import config.ConfigManager
import app.config.CoinConfig
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import step.counter.walkboost.common.greendao.bean.CoinBean

object BoostVideoManager {
    private const val TAG = "BoostVideoNumManager"
    // 私有常量
    private const val KEY_VIDEOS = "boost_video_ad_day_and_count"

    // LiveData：Boost 视频广告数
    private val videoDataLiveData = MutableLiveData(loadVideoData())

    /**
     * The budget grows geometrically with BoostLevelHelper.level(): base times rate to that power,
     * truncated. For example, base 1000, rate 1.5 and level 2 give 2250.
     */
    fun getDailyMaxCoin(): Int {
        val levelIdx = BoostLevelHelper.level()
        val firstCount = getVideoCountBase()
        val coin =  (firstCount * getCoinRate().pow(levelIdx.toDouble())).toInt()
        LogUtils.logVerbose(TAG,"每天最大可获得的金币值是:" + coin)
        return coin
    }

    private  fun getCoinRate(): Double {
        val coinConfig = ConfigManager.getInstance().getConfig(1002) as CoinConfig
        return coinConfig.laterDateCoinRewardTotalScale
    }


    private fun getVideoCountBase(): Int {
        val coinConfig = ConfigManager.getInstance().getConfig(1002) as CoinConfig
        return coinConfig.firstDayCoinRewardTotal
    }

    private fun saveVideoData(data: String) {
        SpUtils.putString2(KEY_VIDEOS, data)
    }

    /**
     * 获取视频广告统计的 LiveData
     */
    fun getVideoDataLiveData(): MutableLiveData<CoinRefresh> = videoDataLiveData

    /**
     * 从存储中加载视频广告统计数据
     */
    private fun loadVideoData(): CoinRefresh {
        val today = TimeUtils.getTodayKey()
        val json = readVideoDataJson()
        var data = CoinRefresh.parse(json)
        // A record whose date differs from TimeUtils.getTodayKey() is from an earlier day, so it
        // is replaced by the record parsed from an empty string and written back, and yesterday's
        // count no longer blocks rewards.
        if (data.date != today) {
            data = CoinRefresh.parse("")
            saveVideoData(data.toString())
        }
        return data
    }

    /**
     * 读取视频广告统计数据的 JSON 字符串
     */
    private fun readVideoDataJson(): String {
        val json = SpUtils.getString2(KEY_VIDEOS, CoinRefresh.parse("").toString())
        return json!!
    }

    fun getVideoLimit(): Int {
        val coinConfig = ConfigManager.getInstance().getConfig(1002) as CoinConfig
        return coinConfig.watchAdCoinRewardNumber
    }

    /**
     * 更新视频广告统计数据
     */
    private fun updateVideoData(coinNum: Int) {
        // Reloading here applies the day rollover first, so the first reward of a day builds on
        // the fresh record.
        val data = loadVideoData()
        data.total += coinNum
        data.coins++
        saveVideoData(data.toString())
        // The stored record is updated either way; the LiveData value only changes while something
        // observes it.
        if (videoDataLiveData.hasObservers()) {
            videoDataLiveData.postValue(data)
        }
    }

    /**
     * 添加视频广告金币并检查是否达到限制
     */
    fun addVideoCoins(coinNum: Int, subDes:String = "normal",  isSaveCoinToDb: Boolean = true): Int {
        // Throws once the day's count has reached getVideoLimit(), so callers should check
        // isVideoTaskFinished or use computeCoin first.
        if (isVideoTaskFinished()) {
            throw IllegalArgumentException("视频任务已经完成了，不能再添加了")
        }
        // 保存记录
        if (isSaveCoinToDb) {
            // The database write runs on the IO dispatcher and is not awaited; the statistics
            // update below happens immediately.
            GlobalScope.launch(Dispatchers.IO) {
                saveCoinOrder("video", subDes, coinNum)
            }
        }
        // 更新统计数据并通知 LiveData
        updateVideoData(coinNum)
        return coinNum
    }

    /**
     * 检查视频广告任务是否已完成
     */
    fun isVideoTaskFinished(): Boolean =
        loadVideoData().coins >= getVideoLimit()

    private fun saveCoinOrder(orderDes: String, orderChileDes: String, coin: Int) {
        val bean = CoinBean().apply {
            this.orderDes = orderDes
            this.orderChileDes = orderChileDes
            this.coin = coin.toLong()
        }
        CoinManager.insertCoin(bean)
    }

    fun computeCoin(subDes:String): Int {
        if (isVideoTaskFinished()) {
            return 0
        }
        return computeRewardCoin(subDes)
    }

    /**
     * 当广告完成后，添加金币并保存记录
     */
    fun onVideoFinished(coinNum: Int, subDes:String) {
        if (isVideoTaskFinished()) {
            throw IllegalArgumentException("视频任务已经完成了，不能再添加了")
        }
        updateVideoData(coinNum)

        // 保存记录
        GlobalScope.launch(Dispatchers.IO) {
            saveCoinOrder("video",subDes, coinNum)
        }

    }

    /**
     * 计算本次要给多少金币：
     * - 如果是当天最后一次，给出当天剩余的全部金币
     * - 如果次数已用完，返回 0
     * - "ball" 按平均值分配，其他按 (剩余金币 / 剩余次数) 乘以随机系数
     */
    private fun computeRewardCoin(subDes:String): Int {
        getVideoCountBase()
        val totalCountToday = getVideoLimit()
        val watchedToday = loadVideoData()
        val dailyMax = getDailyMaxCoin() // 每天最大金币值
        val randomCoin = Random.nextDouble(0.9, 1.1)
        LogUtils.logVerbose(TAG, "coin:$randomCoin")
        // With a limit of 10 and 9 views done, the last view pays the whole remainder, dailyMax
        // minus total, so the day sums exactly to dailyMax.
        return if (totalCountToday - 1 == watchedToday.coins) {
            dailyMax - watchedToday.total
        } else if (totalCountToday > watchedToday.coins) {
            if (subDes == "ball" ){
                val reserve = dailyMax - watchedToday.total
                // For "ball", dailyMax 1000 and limit 10 give avg 100. If total is already 950,
                // reserve is 50 and 49 is returned, keeping one coin back.
                val avg = dailyMax / totalCountToday
                if (avg >= reserve) reserve - 1 else avg
            }else{
                val remainSlots  = totalCountToday - watchedToday.coins
                val reserve = dailyMax - watchedToday.total
                // 剩余金币按剩余次数平均后乘以随机系数
                val result = ((reserve / remainSlots) * randomCoin).toInt()
                LogUtils.logVerbose(TAG, "当初随机到的金币是：" + result)
                result
            }
        } else {
            0
        }
    }

}
