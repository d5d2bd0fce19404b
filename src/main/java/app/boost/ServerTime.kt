/*
 * Estimates server time by adding the elapsedRealtime ticks since cache.elapsedTimeBase to
 * cache.serverTimeBase. Sync starts in the background the first time the object is accessed. Until
 * a fetch succeeds, currentServerTime falls back to the local wall clock.
 */
package app.boost

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 从时间服务器同步时间，并据此估算当前服务器时间。
 */
object ServerTime {

    interface Listener {
        fun onSuccess()
    }

    private val cache = ServerTimeCache()
    private val listeners = CopyOnWriteArrayList<Listener>()

    init { startInitialSync() }

    /**
     * 依次尝试各时间服务器，成功一个即停止，最后通知所有监听器。
     */
    private fun startInitialSync() {
        // Runs on GlobalScope, tied to no lifecycle. Servers are tried in listed order, each with
        // the same 30000 argument, and the loop stops at the first success.
        GlobalScope.launch {
            val timeServiceList = arrayOf(
                "pool.ntp.org",
                "time.nist.gov",
                "time.google.com",
            )
            for (ntpServer in timeServiceList) {
                val flag = cache.fetch(ntpServer, 30000)
                if (flag) {
                    val currentServerTime = cache.serverTimeBase + (SystemClock.elapsedRealtime() - cache.elapsedTimeBase)
                    if (AppContext.isDebug()) {
                        LogUtils.logVerbose("AdSdkApi", "通过$ntpServer 获取服务器时间成功 ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                                Date(currentServerTime))}")
                    }
                    break
                }
            }
            // Runs even when every server fails, so onSuccess means the attempt has ended, not
            // that a server time was obtained.
            listeners.forEach { it.onSuccess() }
        }
    }

    /** 估算当前服务器时间；未拿到服务器时间时返回本地时间。 */
    fun currentServerTime(): Long {
        // A base of zero or less is taken to mean no fetch has succeeded yet.
        val time = if (cache.serverTimeBase <= 0) {
            System.currentTimeMillis()
        } else {
            // Example: a base of 1,000,000 recorded at elapsed 500 and read at elapsed 800 gives
            // 1,000,300.
            cache.serverTimeBase + (SystemClock.elapsedRealtime() - cache.elapsedTimeBase)
        }
        if (AppContext.isDebug()) {
            LogUtils.logVerbose("AdSdkApi", "serverTime = ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        Date(time))}")
        }
        return time
    }

}
