// Stand-in for the buy-channel SDK's referrer intake (com.cs.bd.teldevex internals, named `channel` by app.referrer):
// keeps the install referrer it is handed and hands it to the SDK's judgement (TeldeVexApi).
package channel

import android.content.Context
import com.cs.bd.teldevex.TeldeVexApi

object ConfigLoader {
    @Volatile
    var referrer: String? = null
        private set

    @JvmStatic
    fun handleReferrer(context: Context, referrer: String?) {
        this.referrer = referrer
        TeldeVexApi.onReferrer(referrer)
    }
}
