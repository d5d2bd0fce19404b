/*
 * Wraps a loaded Facebook Audience Network ad in an AdHolder. Each member checks the object's type
 * and throws IllegalStateException when another format was loaded.
 */
package ad.wrapper.facebook

import android.view.View
import app.ads.AdHolder
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd

/** Shows a loaded Facebook Audience Network ad. */
class FacebookAdWrapper(private val holder: AdHolder) {

    /**
     * The caller adds this view to its own layout.
     */
    val adView: View
        get() {
            val ad = holder.adObject
            check(ad is AdView)
            return ad
        }

    fun showInterstitial() {
        val ad = holder.adObject
        check(ad is InterstitialAd)
        ad.show()
    }

    fun showRewarded() {
        val ad = holder.adObject
        check(ad is RewardedVideoAd)
        ad.show()
    }
}
