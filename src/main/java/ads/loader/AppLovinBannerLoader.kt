/*
 * Loads one AppLovin MAX banner for the config's unit id and maps MAX callbacks onto an
 * AdSdkListener. onResult creates the MaxAdView, sets an ad listener and a revenue listener, then
 * calls loadAd. Both listeners share one AdHolder and one AdValueInfo made per call, and the
 * holder's score points at that same AdValueInfo. As a result, revenue written later is also
 * visible through the holder. A hidden banner is reported as detached.
 */
package ads.loader

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import ad.control.AdResultListener
import ad.sdk.api.AdSdkListener
import ad.sdk.params.AdSdkParams
import app.ads.AdHolder
import app.ads.AdValueInfo
import util.LogUtils

class AppLovinBannerLoader : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // Needs a live activity: a null or cleared reference throws NullPointerException here.
        val activity = adSdkParams.activityRef!!.get()!!
        // With no unit id the call returns before any view exists, and the listener is never
        // called.
        val adId = adSdkParams.getAdConfig().getUnitId() ?: return


        val resultBean = AdHolder()
        val obj = AdValueInfo();

        // MAX Ad Listener
        val adView = MaxAdView(adId, MaxAdFormat.BANNER, activity)
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtils.log(
                    "AdSdkApi",
                    "[adId:" + adId + "] -- " + "AppLovinBannerLoader.onAdLoaded" + "--[placement_id:" + maxAd.getNetworkPlacement() + "]"
                )

                // The unit id recorded is the network placement from the loaded ad, not the MAX
                // unit id used to request it.
                obj.unitId = maxAd.getNetworkPlacement()
                // Scales the impression revenue by 1000, so a revenue of 0.002 gives a score of
                // 2.0.
                obj.score = maxAd.getRevenue() * 1000;
                // Stores a reference, not a copy, so later writes to obj show through
                // resultBean.score.
                resultBean.score = obj;
                resultBean.adObject = adView
                resultBean.maxAd = maxAd
                resultBean.adData = adSdkParams
                resultBean.loadTime = System.currentTimeMillis()
                listener.onLoaded(resultBean)
            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- " + "AppLovinBannerLoader.onAdLoadFailed")
                // Failure reports only MAX's code and message; the holder is not passed.
                listener.onLoadFailed(maxError.code, maxError.message)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- " + "AppLovinBannerLoader.onAdDisplayed")
                // MAX's display callback is what counts as the impression.
                listener.onImpression(resultBean)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- " + "AppLovinBannerLoader.onAdDisplayFailed")
                // Display failure reaches the listener without the holder.
                listener.onDisplayFailed()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- " + "AppLovinBannerLoader.onAdClicked")
                listener.onClicked(resultBean)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- " + "AppLovinBannerLoader.onAdHidden")
                // Hiding the banner is forwarded as onDetached with the same holder.
                listener.onDetached(resultBean)
            }

            // Expand and collapse are not forwarded.
            override fun onAdExpanded(maxAd: MaxAd) {}
            override fun onAdCollapsed(maxAd: MaxAd) {}
        })

        // Each revenue callback passes the shared obj and holder to the companion helper.
        adView.setRevenueListener { ad: MaxAd ->
            reportRevenue(
                adId,
                obj,
                listener,
                resultBean,
                ad
            )
        }

        // Load the ad
        adView.loadAd()
    }

    companion object {
        private fun reportRevenue(
            adId: String,
            ecpmData: AdValueInfo,
            listener: AdSdkListener,
            resultBean: AdHolder,
            ad: MaxAd
        ) {
            LogUtils.log(
                "AdSdkApi",
                "[adId:" + adId + "] -- " + "AppLovinBannerLoader.onAdRevenuePaid, adPlacement: " + ad.getPlacement() + ", revenue: " + ad.getRevenue() + ", revenuePrecision: " + ad.getRevenuePrecision()
            )
            // MAX revenue is stored as given, with no micros conversion, overwriting any earlier
            // value in the shared object.
            ecpmData.revenue = ad.getRevenue()
            listener.onPaid(ecpmData, resultBean)
        }
    }
}
