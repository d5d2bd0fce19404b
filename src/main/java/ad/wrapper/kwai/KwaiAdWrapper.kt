/*
 * Wraps a loaded Kwai interstitial or rewarded ad for showing and bid reporting. The show methods
 * throw IllegalStateException on a mismatched format.
 */
package ad.wrapper.kwai

import android.app.Activity
import app.ads.AdHolder
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd

/** Shows a loaded Kwai ad and tells its bid controller whether it won the auction. */
class KwaiAdWrapper(private val holder: AdHolder) {

    fun setWinner(isWinner: Boolean) {
        // Only the interstitial and rewarded types carry a bid controller. For any other object
        // the controller is null, so setWinner sends nothing.
        val controller = when (val ad = holder.adObject) {
            is KwaiInterstitialAd -> ad.bidController
            is KwaiRewardAd -> ad.bidController
            else -> null
        }
        // Sends exactly one of win or lose per call. Calling it again sends another report.
        if (isWinner) controller?.sendBidWin() else controller?.sendBidLose()
    }

    fun showInterstitial(activity: Activity) {
        val ad = holder.adObject
        check(ad is KwaiInterstitialAd)
        ad.show(activity)
    }

    fun showRewarded(activity: Activity) {
        val ad = holder.adObject
        check(ad is KwaiRewardAd)
        ad.show(activity)
    }
}
