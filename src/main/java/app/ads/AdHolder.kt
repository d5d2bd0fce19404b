/*
 * Holds one loaded ad together with the SDK objects that came with it, its load time and its
 * score. preferOver chooses between two holders by score, with load time breaking ties, and
 * isFresh accepts an ad only within an hour of loadTime. The properties below preferOver give
 * AdSdkApi other names for the same fields.
 */
package app.ads

import android.view.View
import app.adsdk.AdSdkParams
import com.applovin.mediation.MaxAd
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBridgeIds

class AdHolder {
    var adObject: Any? = null
    var adData: AdSdkParams? = null
    var adView: View? = null
    var maxAd: MaxAd? = null
    var nativeHandler: MBNativeHandler? = null
    var bridgeIds: MBridgeIds? = null
    var loadTime: Long = 0
    var score = AdValueInfo()
    var shown = false

    /**
     * A higher score wins, and a null other keeps this. On equal scores the earlier loadTime wins:
     * two holders scored 1.5 and loaded at 1000 and 2000 keep the one loaded at 1000. A full tie
     * keeps this.
     */
    fun preferOver(other: AdHolder?): AdHolder {
        if (other == null) return this
        if (other.score.score > score.score) return other
        if (other.score.score == score.score && other.loadTime < loadTime) return other
        return this
    }

    // The names AdSdkApi reads the same fields under.
    val isValid: Boolean get() = isFresh()
    val ad: Any? get() = adObject
    var isShowing: Boolean
        get() = shown
        set(value) { shown = value }
    val params: AdSdkParams? get() = adData
    val ecpmData: AdValueInfo get() = score
    fun pickBetter(other: AdHolder?): AdHolder = preferOver(other)

    fun isFresh(): Boolean {
        // 60*60_000 ms is one hour. If loadTime is still 0, the difference is the whole current
        // epoch time, so the holder is not fresh.
        return System.currentTimeMillis() - loadTime <= 60*60_000
    }
}
