/*
 * Loads an AdMob rewarded ad for the unit id in the given params and passes each load, revenue and
 * full-screen event on to the supplied AdSdkListener. onResult builds the request, one AdHolder
 * and one AdValueInfo, then hands them to the nested callback, which fills the holder when the
 * load succeeds. Every listener call gets that same holder instance, so callers can tie click,
 * show, close and paid events to the ad that was loaded.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Admob奖励广告加载器
 */
class AdmobRewardLoader : AdResultListener {
    override fun onResult(
        adSdkParams: AdSdkParams,
        listener: AdSdkListener
    ) {
        // The activity from the weak reference is preferred; if there is no reference or it was
        // cleared, the application context is used.
        val context = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        val adId = adSdkParams.adConfig.unitId
        // With a null unit id no load starts and the listener gets no callback at all.
        if (adId != null) {
            val adRequest = AdManagerAdRequest.Builder().build()
            val adData = AdHolder()
            val ecpmData = AdValueInfo()
            ecpmData.unitId = adId
            RewardedAd.load(
                context,
                adId,
                adRequest,
                AdmobRewardLoadCallback(
                    adId, listener, adData, ecpmData, adSdkParams
                )
            )
        }
    }

    /**
     * The holder and revenue record are created anew in each onResult call, so two loads never
     * share them.
     */
    class AdmobRewardLoadCallback(
        private val adId: String,
        private val listener: AdSdkListener,
        private val adData: AdHolder,
        private val ecpmData: AdValueInfo,
        private val adSdkParams: AdSdkParams
    ) : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdFailedToLoad")
            // The SDK error code and message are passed on as they are, and the holder stays empty
            // on this path.
            listener.onLoadFailed(adError.code, adError.message)
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdLoaded")
            //上报广告统计数据
            rewardedAd.setOnPaidEventListener { adValue ->
                XLog.log(
                    "AdSdkApi",
                    "[adKey:" + adId + "] -- AdmobBannerLoader.onPaidEvent, revenue: " + adValue.valueMicros +
                            ", revenuePrecision: " + adValue.precisionType
                )
                // The same AdValueInfo is overwritten on every paid event, so it holds only the
                // latest value.
                ecpmData.adValue = adValue
                // valueMicros is in millionths of the currency unit, so 1,500,000 micros becomes a
                // revenue of 1.5.
                ecpmData.revenue = adValue.valueMicros / 1000000.0
                listener.onPaidEvent(ecpmData, adData)
            }

            // The holder is filled before the full-screen callback is attached and before
            // onLoaded, so every later listener call sees the params, the ad object and the load
            // time in wall-clock milliseconds.
            adData.adData = adSdkParams
            adData.adObject = (rewardedAd)
            adData.loadTime = System.currentTimeMillis()
            rewardedAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdClicked")
                    listener.onAdClicked(adData)
                }

                override fun onAdDismissedFullScreenContent() {
                    XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdDismissedFullScreenContent")
                    listener.onAdClosed(adData)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdFailedToShowFullScreenContent")
                    listener.onAdShowFailed()
                }

                // Impressions are only logged and the listener is not told of them.
                override fun onAdImpression() {
                    XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdImpression")
                }

                override fun onAdShowedFullScreenContent() {
                    XLog.log("AdSdkApi", "[adId:$adId] -- AdmobRewardAdLoader.onAdShowedFullScreenContent")
                    listener.onAdShowed(adData)
                }
            })
            // onLoaded comes last, after both callbacks are attached, so an ad shown right away
            // still reports its events.
            listener.onLoaded(adData)
        }
    }
}
