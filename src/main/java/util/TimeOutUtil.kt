package util

import android.os.Handler
import android.os.Looper

/**
 * A one-shot timer on the main looper. [isTimeOut] turns true once the callback has fired; [cancel] stops a
 * timer that has not fired yet.
 */
class TimeOutUtil {
    private val handler = Handler(Looper.getMainLooper())
    private var callback: TimeOutCallback? = null

    @Volatile
    private var timedOut = false

    private val fire = Runnable {
        timedOut = true
        callback?.onTimeOut()
    }

    fun start(timeout: Long, callback: TimeOutCallback) {
        this.callback = callback
        timedOut = false
        handler.removeCallbacks(fire)
        handler.postDelayed(fire, timeout)
    }

    fun isTimeOut(): Boolean = timedOut

    fun cancel() {
        handler.removeCallbacks(fire)
    }

    abstract class TimeOutCallback {
        abstract fun onTimeOut()
    }
}
