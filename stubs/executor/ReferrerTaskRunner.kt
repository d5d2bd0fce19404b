// Stand-in for the buy-channel SDK's task runner (com.cs.bd.teldevex internals, named `executor` by app.referrer):
// runs each posted task on the main looper.
package executor

import android.os.Handler
import android.os.Looper

class ReferrerTaskRunner private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: Runnable) {
        handler.post(task)
    }

    companion object {
        private val instance = ReferrerTaskRunner()

        @JvmStatic
        fun getInstance(): ReferrerTaskRunner = instance
    }
}
