// Stand-in for the buy-channel SDK's referrer intake (com.cs.bd.teldevex internals, named `channel` by app.referrer):
// keeps the install referrer it is handed.
package channel

import android.content.Context

object ConfigLoader {
    @Volatile
    var referrer: String? = null
        private set

    @JvmStatic
    fun handleReferrer(context: Context, referrer: String?) {
        this.referrer = referrer
    }
}
