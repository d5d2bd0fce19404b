/*
 * Loads one AdMob native ad for the ad unit id in the params and reports the outcome through the
 * given AdSdkListener. onResult builds an AdLoader whose native-ad callback fills a fresh AdHolder
 * and calls onSuccess, while AdmobNativeAdListener forwards load failures, clicks and impressions
 * using that same holder. Paid events write into a per-load AdValueInfo and pass it to
 * onRevenueListener along with the holder. Each onResult call creates its own holder and value
 * object, so separate loads share no state.
 */
package app.ads.loader

import app.ads.AdHolder
import app.ads.AdValueInfo
import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import params.AdSdkParams
import logging.LogUtils

/**
 * Description: Admob Native 广告加载器
 */
class AdmobNativeAdLoader : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, priorityListener: AdSdkListener) {

        val mActivityRef = adSdkParams.activityRef()
        // Falls back to the application context when there is no activity reference or the
        // activity has been collected.
        val mContext = mActivityRef?.get() ?: AdSdkApi.getAppContext()

        // With no ad unit id the method returns before any listener callback, so the caller gets
        // neither success nor failure.
        val placementId = adSdkParams.adBean().adId ?: return

        val adRequest = AdRequest.Builder().build()
        val mResultBean = AdHolder()
        val ecpmData = AdValueInfo()
        // The same ecpmData is reused by every later paid event of this ad, so its unitId stays
        // the requested ad unit id.
        ecpmData.unitId = placementId
        val builder = AdLoader.Builder(mContext, placementId)

        val admobAdConfig = adSdkParams.admobAdConfig()

        // Success is reported only from this callback; onAdLoaded in AdmobNativeAdListener just
        // logs.
        val adLoader: AdLoader = builder.forNativeAd { nativeAd ->
            onNativeAdCreated(
                placementId,
                adSdkParams,
                priorityListener,
                mResultBean,
                ecpmData,
                nativeAd
            )
        }.withAdListener(AdmobNativeAdListener(placementId, priorityListener, mResultBean)).build()
        // Loading is asynchronous, and all results arrive later through the two callbacks
        // registered above.
        adLoader.loadAd(adRequest)
    }

    private fun onNativeAdCreated(
        adId: String,
        adSdkParams: AdSdkParams,
        listener: AdSdkListener,
        resultBean: AdHolder,
        ecpmData: AdValueInfo,
        nativeAd: NativeAd
    ) {
        LogUtils.info(
            "AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.forNativeAd - ad: $nativeAd"
        )

        // Each paid event overwrites adValue and revenue in the shared ecpmData and reports it
        // with the same holder that onSuccess delivers.
        nativeAd.setOnPaidEventListener { adValue ->
            onPaidEvent(adId, ecpmData, listener, resultBean, adValue)
        }
        val mActivityRef = adSdkParams.activityRef()

        val activity = mActivityRef?.get()
        // A null activity is not treated as finished and the ad is still delivered; only a live
        // activity that is finishing or destroyed makes the ad be destroyed and reported as
        // failure code -1.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            nativeAd.destroy()
            listener.onFail(-1, "activity finished")
            return
        }
        // All holder fields are set before onSuccess so the listener receives a complete holder;
        // loadTime is wall-clock milliseconds at delivery.
        resultBean.adObject = nativeAd
        resultBean.adData = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()

        listener.onSuccess(resultBean)
    }

    private fun onPaidEvent(
        adId: String,
        ecpmData: AdValueInfo,
        listener: AdSdkListener,
        resultBean: AdHolder,
        adValue: AdValue
    ) {
        LogUtils.info(
            "AdSdkApi",
            "[adKey:$adId] -- AdmobBannerLoader.onPaidEvent, revenue: " + adValue.valueMicros + ", revenuePrecision: " + adValue.precisionType
        )
        ecpmData.adValue = adValue
        // Converts micros to whole currency units, for example valueMicros 1500000 gives revenue
        // 1.5.
        ecpmData.revenue = adValue.valueMicros / 1000000.0
        listener.onRevenueListener(ecpmData, resultBean)
    }

    /**
     * Receives the same AdHolder that onNativeAdCreated later fills, so clicks and impressions
     * report the very object that was delivered to onSuccess.
     */
    class AdmobNativeAdListener(
        private val adId: String,
        private val listener: AdSdkListener,
        private val resultBean: AdHolder
    ) :
        AdListener() {
        override fun onAdClicked() {
            LogUtils.info(
                "AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdClicked"
            )
            listener.onAdClicked(resultBean)
        }

        override fun onAdClosed() {
            LogUtils.info(
                "AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdClosed"
            )
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            LogUtils.info(
                "AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdFailedToLoad"
            )
            // The SDK error code and message are passed through unchanged.
            listener.onFail(error.code, error.message)
        }

        override fun onAdImpression() {
            LogUtils.info(
                "AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdImpression"
            )
            // An impression is what the listener receives as onAdShowed.
            listener.onAdShowed(resultBean)
        }

        override fun onAdLoaded() {
            LogUtils.info(
                "AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdLoaded"
            )

        }

        override fun onAdOpened() {
            LogUtils.info(
                "AdSdkApi", "[adId:$adId] -- AdmobNativeAdLoader.onAdOpened"
            )
        }
    }

}
