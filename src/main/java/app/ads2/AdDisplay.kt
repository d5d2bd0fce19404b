/*
 * Wraps the AdMob object held in an AdHolder and shows it by format. Each method checks the
 * object's type and throws IllegalStateException on a mismatch, so callers must pick the method
 * that matches the loaded format.
 */
package app.ads2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.AdHolder
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/**
 * Shows a loaded AdMob ad. The AdMob reward loaders do not report the reward, so the rewarded formats hand the
 * SDK's earned-reward callback to the request's listener here.
 */
class AdDisplay(private val holder: AdHolder) {

    /**
     * The banner view goes into the caller's layout.
     */
    val adView: View
        get() {
            val ad = holder.adObject
            check(ad is AdView)
            return ad
        }

    fun showAppOpen(activity: Activity) {
        val ad = holder.adObject
        check(ad is AppOpenAd)
        ad.show(activity)
    }

    fun showInterstitial(activity: Activity) {
        val ad = holder.adObject
        check(ad is InterstitialAd)
        ad.show(activity)
    }

    fun showRewarded(activity: Activity) {
        val ad = holder.adObject
        check(ad is RewardedAd)
        // The SDK calls this lambda when the user earns the reward. It reaches
        // AdSdkListener.onAdRewarded(true, holder), which runs onAdSuccess and the other reward
        // hooks. With no adData or listener, the reward is dropped.
        ad.show(activity) { holder.adData?.listener?.onAdRewarded(true, holder) }
    }

    fun showRewardedInterstitial(activity: Activity) {
        val ad = holder.adObject
        check(ad is RewardedInterstitialAd)
        // Reports the reward the same way as showRewarded.
        ad.show(activity) { holder.adData?.listener?.onAdRewarded(true, holder) }
    }

    /** The full native layout: headline, body and call to action. */
    fun showNativeAd(activity: Activity, group: ViewGroup) {
        show(activity, group, true)
    }

    /** The native banner: headline and call to action in one row. */
    fun showNativeBanner(activity: Activity, group: ViewGroup) {
        show(activity, group, false)
    }

    /**
     * The full layout stacks headline, body and call to action vertically. The banner layout puts
     * headline and call to action in one row and has no body.
     */
    private fun show(activity: Activity, group: ViewGroup, full: Boolean) {
        val ad = holder.adObject
        check(ad is NativeAd)
        val content = LinearLayout(activity).apply {
            orientation = if (full) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            addView(TextView(activity).apply { text = ad.headline })
            if (full) addView(TextView(activity).apply { text = ad.body })
            addView(TextView(activity).apply { text = ad.callToAction })
        }
        val adView = NativeAdView(activity)
        adView.addView(content)
        // Binds the ad after its content is inside NativeAdView. The group's old children are then
        // removed, so only this ad remains, and the group is shown.
        adView.setNativeAd(ad)
        group.removeAllViews()
        group.addView(adView)
        group.visibility = View.VISIBLE
    }
}
