/*
 * Maps Facebook banner ad callbacks onto the SDK listener, storing the AdView itself rather than
 * the loaded Ad as the holder's ad object. Every callback tolerates a null listener or holder.
 * Load errors lacking details fall back to code -1 and an empty message.
 */
package ads.loader

import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import ad.params.AdSdkParams

class FacebookAdListener(private val adId: String?, private val adResultListener: AdSdkListener?, private val adHolder: AdHolder?,
                         private val adView: com.facebook.ads.AdView, private val adSdkParams: AdSdkParams) : AdListener {
    override fun onAdLoaded(ad: Ad?) {
        // Without a holder the load is dropped, so no success is reported and nothing is stored.
        val holder = adHolder ?: return
        holder.adObject = adView
        holder.adData = adSdkParams
        holder.loadTime = System.currentTimeMillis()
        holder.score.unitId = adId
        adResultListener?.onSuccess(holder)
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        adResultListener?.onFail(adError?.errorCode ?: -1, adError?.errorMessage ?: "")
    }

    override fun onAdClicked(ad: Ad?) {
        adHolder?.let { adResultListener?.onAdClicked(it) }
    }

    // The banner's logged impression is its show; revenue is reported with it, as for the interstitial.
    override fun onLoggingImpression(ad: Ad?) {
        adHolder?.let {
            adResultListener?.onAdShowed(it)
            adResultListener?.onRevenueListener(it.score, it)
        }
    }

}
