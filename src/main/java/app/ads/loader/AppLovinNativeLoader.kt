/*
 * Loads an AppLovin MAX native ad into a view built from the regular binder and reports it through
 * AdSdkListener. onResult creates a MaxNativeAdLoader and attaches both AppLovinNativeListener,
 * which handles load, failure and click, and a revenue callback; both share one AdValueInfo and
 * one AdHolder per load. When an ad loads, the listener replaces the entry for its ad unit id in
 * the process-wide adCache, destroying the previous ad if its view is off screen. It then fills
 * the holder with the view, the MaxAd, the params and a score before calling onSuccess.
 */
package app.ads.loader

import android.view.View
import app.ads.AdHolder
import app.ads.AdValueInfo
import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import ads.view.NativeAdBinders
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import params.AdSdkParams
import logging.LogUtils

/**
 * Description: AppLovin Native 广告加载器
 */
class AppLovinNativeLoader : AdResultListener {

    companion object {
        /**
         * One shared map for the whole process, keeping the latest ad per ad unit id across all
         * loader instances.
         */
        private val adCache: HashMap<String, AdHolder> = HashMap()
    }

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        val mActivityRef = adSdkParams.activityRef()
        // Falls back to the application context when there is no activity reference or the
        // activity has been collected.
        val mContext = mActivityRef?.get() ?: AdSdkApi.getAppContext()

        // With no ad unit id nothing is loaded and no listener callback is made.
        val adId = adSdkParams.adBean().adId ?: return

        val resultBean = AdHolder()
        val applovinAdConfig = adSdkParams.applovinAdConfig()
        val binder = NativeAdBinders.getRegularBinder()

        val ecpmData = AdValueInfo()
        val adLoader = MaxNativeAdLoader(adId, mContext)
        adLoader.setNativeAdListener(
            AppLovinNativeListener(
                adId, ecpmData, listener, resultBean, adLoader, adSdkParams
            )
        )
        // Revenue is reported through the same ecpmData and holder that onNativeAdLoaded fills, so
        // unitId and score there are those of the loaded ad.
        adLoader.setRevenueListener { ad -> onRevenuePaid(adId, ecpmData, listener, resultBean, ad) }
        // The ad renders into this view, and the same view object is returned to onNativeAdLoaded.
        val nativeAdView = MaxNativeAdView(binder, mContext)
        adLoader.loadAd(nativeAdView)
    }

    private fun onRevenuePaid(
        adId: String, ecpmData: AdValueInfo, listener: AdSdkListener, resultBean: AdHolder,
        ad: MaxAd
    ) {
        LogUtils.info(
            "AdSdkApi",
            "[adId:$adId] -- AppLovinNativeManualLoader.onAdRevenuePaid, adPlacement: ${ad.getPlacement()}, revenue: ${ad.getRevenue()}, revenuePrecision: ${ad.getRevenuePrecision()}"
        )
        // Only revenue is updated here; unitId and score are set in onNativeAdLoaded.
        ecpmData.revenue = ad.getRevenue()
        listener.onRevenueListener(ecpmData, resultBean)
    }

    class AppLovinNativeListener(
        private val adId: String,
        private val ecpmData: AdValueInfo,
        private val listener: AdSdkListener,
        private val resultBean: AdHolder,
        private val adLoader: MaxNativeAdLoader,
        private val adSdkParams: AdSdkParams
    ) :
        MaxNativeAdListener() {
        override fun onNativeAdClicked(ad: MaxAd) {
            LogUtils.info(
                "AdSdkApi", "[adId:$adId] -- AppLovinNativeManualLoader.onNativeAdClicked"
            )
            listener.onAdClicked(resultBean)
        }

        override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
            LogUtils.info(
                "AdSdkApi", "[adId:$adId] -- AppLovinNativeManualLoader.onNativeAdLoadFailed"
            )
            // A null error gives code 0 and the message "unknown error.".
            val errorCode = error?.code ?: 0
            val errorMsg = error?.message ?: "unknown error."
            listener.onFail(errorCode, errorMsg)
        }

        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd?) {
            // If either the view or the ad is null, nothing is reported, neither success nor
            // failure.
            if (nativeAdView != null && maxAd != null) {
                LogUtils.info(
                    "AdSdkApi",
                    "[adId:$adId] -- AppLovinNativeManualLoader.onAdLoaded--[placement_id:${maxAd.networkPlacement}]"
                )
                // the previous ad cached for this id is destroyed before it is replaced, unless its
                // view is still on screen
                val ad = adCache[adId]
                // The previous ad is destroyed when its adObject is not a View, since the safe
                // cast then yields null and null != true, or when its View is detached from the
                // window.
                if (ad != null && (ad.adObject as? View)?.isAttachedToWindow != true) {
                    // Destroyed through this loader even though, with the shared cache, the
                    // previous MaxAd may have come from another loader instance.
                    ad.maxAd?.let { adLoader.destroy(it) }
                }
                // The map keeps a reference to the holder, so the fields set below are visible
                // through the cache too.
                adCache[adId] = resultBean

                ecpmData.unitId = maxAd.networkPlacement
                // Scales revenue per ad to a per-thousand figure, for example revenue 0.002 gives
                // score 2.0.
                ecpmData.score = maxAd.revenue * 1000
                resultBean.score = ecpmData
                resultBean.adObject = nativeAdView
                resultBean.maxAd = maxAd
                resultBean.adData = adSdkParams
                resultBean.loadTime = System.currentTimeMillis()
                listener.onSuccess(resultBean)
            }
        }
    }
}
