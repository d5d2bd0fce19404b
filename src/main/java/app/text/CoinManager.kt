/*
 * Writes coin orders through DaoCoinUtils and posts true on insertSuccess so the UI can refresh.
 * Video rewards are routed through BoostVideoManager. The running total is read on the IO
 * dispatcher, either as a suspend call or as a CompletableFuture for callers outside coroutines.
 */
package app.text

import androidx.lifecycle.MutableLiveData
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext
import step.counter.walkboost.common.greendao.bean.CoinBean
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils

object CoinManager {

    // 用于通知UI刷新的LiveData
    @JvmField
    val insertSuccess = MutableLiveData<Boolean>()

    // 插入金币订单
    fun insertCoin(order: CoinBean) {
        DaoCoinUtils.getInstance().insertCoinOrder(order)
        insertSuccess.postValue(true)
    }

    // 添加视频金币奖励（委托给专门的视频管理器）
    fun addVideoCoin(coinNum: Int, subDes: String) {
        // Throws if today's video limit is reached. Its background order write also posts
        // insertSuccess through insertCoin.
        BoostVideoManager.onVideoFinished(coinNum, subDes)
        insertSuccess.postValue(true)
    }

    // 格式化金币显示
    fun formatCoin(coin: Double): String {
        val df = DecimalFormat("0.##")
        // FLOOR rounds toward negative infinity, so 3.456 shows as "3.45", -1.231 as "-1.24" and
        // 2.0 as "2".
        df.roundingMode = RoundingMode.FLOOR
        return df.format(coin)
    }


    // 总收益相关
    suspend fun getTotalCoin(): Double {
        return withContext(Dispatchers.IO) {
            DaoCoinUtils.getInstance().queryTotalCoin()
        }
    }

    fun getTotalCoinAsync(): CompletableFuture<Double> {
        return GlobalScope.future {
            getTotalCoin()
        }
    }
}
