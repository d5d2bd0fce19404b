/*
 * Wraps the Bigo SDK object held in an AdHolder to show it or report its auction outcome. The show
 * methods and bannerAd first check the object's type, so calling the wrong one for the loaded
 * format throws IllegalStateException. The win and loss reports do nothing when the object is not
 * a Bigo Ad or has no bid.
 */
package ad.wrapper.bigo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdHolder
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.SplashAd

/** Shows a loaded Bigo ad and tells its bid the auction's outcome. */
class BigoAdWrapper(private val holder: AdHolder) {

    /** Won: Bigo is told the second price and its bidder. */
    fun sendWin(price: Double, bidder: String) {
        (holder.adObject as? Ad<*>)?.bid?.notifyWin(price, bidder)
    }

    /** Lost: Bigo is told the winning price, its bidder and why. */
    fun sendLoss(price: Double, bidder: String, reason: Int) {
        (holder.adObject as? Ad<*>)?.bid?.notifyLoss(price, bidder, reason)
    }

    /**
     * Hands the banner view to the caller to place; the check throws if the holder carries another
     * format.
     */
    val bannerAd: BannerAd
        get() {
            val ad = holder.adObject
            check(ad is BannerAd)
            return ad
        }

    /**
     * The activity is not passed on: Bigo's show takes no arguments.
     */
    fun showSplash(activity: Activity) {
        val ad = holder.adObject
        check(ad is SplashAd)
        ad.show()
    }

    fun showInterstitial(activity: Activity) {
        val ad = holder.adObject
        check(ad is InterstitialAd)
        ad.show()
    }

    fun showRewarded(activity: Activity) {
        val ad = holder.adObject
        check(ad is RewardVideoAd)
        ad.show()
    }

    fun showNativeAd(activity: Activity, group: ViewGroup) {
        // The text is the title, a line break, then the description. nativeAd() runs twice, and
        // each call repeats the type check.
        show(activity, group, "${nativeAd().title}\n${nativeAd().description}")
    }

    fun showNativeBanner(activity: Activity, group: ViewGroup) {
        show(activity, group, nativeAd().title)
    }

    private fun nativeAd(): NativeAd {
        val ad = holder.adObject
        check(ad is NativeAd)
        return ad
    }

    /**
     * Registers the container with the ad before attaching it. removeAllViews then replaces any ad
     * the group showed before, and the group is made visible even if it was hidden.
     */
    private fun show(activity: Activity, group: ViewGroup, text: String) {
        val container = android.widget.FrameLayout(activity)
        container.addView(TextView(activity).apply { this.text = text })
        nativeAd().registerViewForInteraction(container)
        group.removeAllViews()
        group.addView(container)
        group.visibility = View.VISIBLE
    }
}
