/*
 * Loads an AdMob rewarded interstitial ad for the configured unit id and passes its load result,
 * paid revenue and full-screen lifecycle on to an AdSdkListener. onResult prepares the request, a
 * fresh AdHolder and an AdValueInfo tagged with the unit id, then starts the load with the nested
 * callback. On success that callback fills the holder, attaches revenue and content callbacks, and
 * only then reports the load. Each listener call receives the same holder, which links later
 * events to the loaded ad.
 */
package ads.reward

import app.ads.AdHolder
import app.ads.AdValueInfo
import app.log.XLog
import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import ad.sdk.params.AdSdkParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class AdmobRewardedInterstitialLoader : AdResultListener {
    override fun onResult(
        adSdkParams: AdSdkParams,
        listener: AdSdkListener
    ) {
        // A live activity from the weak reference is used when present, and the application
        // context otherwise.
        val context = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        val adId = adSdkParams.adConfig.unitId
        // A null unit id ends the call silently, and the listener is never notified.
        if (adId != null) {
            val adRequest = AdManagerAdRequest.Builder().build()
            val adData = AdHolder()
            val ecpmData = AdValueInfo()
            ecpmData.unitId = adId
            RewardedInterstitialAd.load(
                context,
                adId,
                adRequest,
                AdmobRewardedInterstitialLoadCallback(
                    adId, listener, adData, ecpmData, adSdkParams
                )
            )
        }
    }

    /**
     * Holds the per-load state built in onResult; each field is used both in the load result and
     * in the callbacks attached to the loaded ad.
     */
    class AdmobRewardedInterstitialLoadCallback(
        private val adId: String,
        private val listener: AdSdkListener,
        private val adData: AdHolder,
        private val ecpmData: AdValueInfo,
        private val adSdkParams: AdSdkParams
    ) : RewardedInterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdFailedToLoad")
            // Failure passes the SDK code and message through, and the holder stays unfilled.
            listener.onLoadFailed(adError.code, adError.message)
        }

        override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
            XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdLoaded")
            //上报广告统计数据
            rewardedInterstitialAd.setOnPaidEventListener { adValue ->
                XLog.log(
                    "AdSdkApi",
                    "[adKey:" + adId + "] -- AdmobBannerLoader.onPaidEvent, revenue: " + adValue.valueMicros +
                            ", revenuePrecision: " + adValue.precisionType
                )
                // Each paid event replaces the stored AdValue, so the record reflects only the
                // most recent payment.
                ecpmData.adValue = adValue
                // Micros are divided by one million, e.g. 250,000 micros gives 0.25 in currency
                // units.
                ecpmData.revenue = adValue.valueMicros / 1000000.0
                listener.onPaidEvent(ecpmData, adData)
            }

            // These fields are set before any callback can fire, so clicks, shows and closes all
            // see a fully filled holder.
            adData.adData = adSdkParams
            adData.adObject = (rewardedInterstitialAd)
            adData.loadTime = System.currentTimeMillis()
            // The content callback is registered before onLoaded, so showing the ad straight from
            // onLoaded still routes its events.
            rewardedInterstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdClicked")
                    listener.onAdClicked(adData)
                }

                override fun onAdDismissedFullScreenContent() {
                    XLog.log(
                        "AdSdkApi",
                        "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdDismissedFullScreenContent"
                    )
                    listener.onAdClosed(adData)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    XLog.log(
                        "AdSdkApi",
                        "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdFailedToShowFullScreenContent"
                    )
                    // The AdError is only received here; the listener is told of the failure
                    // without its details.
                    listener.onAdShowFailed()
                }

                override fun onAdImpression() {
                    // The impression is logged only; no listener method is called.
                    XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdImpression")
                }

                override fun onAdShowedFullScreenContent() {
                    XLog.log(
                        "AdSdkApi",
                        "[adId:$adId] -- AdmobRewardedInterstitialAdLoader.onAdShowedFullScreenContent"
                    )
                    listener.onAdShowed(adData)
                }
            })
            // The listener learns of the load only after the holder is complete and all callbacks
            // are in place.
            listener.onLoaded(adData)
        }
    }
}
