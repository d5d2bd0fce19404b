package app.ads3

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import ad.params.AdSdkParams
import ad.log.LogUtils

class AppLovinSplashLoader : AdResultListener {

    class AppLovinAdListener(
        private val adId: String,
        private val ecpmData: AdValueInfo,
        private val listener: AdSdkListener,
        private val resultBean: AdHolder,
        private val appOpenAd: MaxAppOpenAd,
        private val adParams: AdSdkParams
    ) : MaxAdListener {

        override fun onAdClicked(maxAd: MaxAd?) {
            LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- ApplovinSplashAdLoader.onAdClicked")
            listener.onAdClicked(resultBean)
        }

        /**
         * Display failure passes on neither the holder nor the error.
         */
        override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
            LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- ApplovinSplashAdLoader.onAdDisplayFailed")
            listener.onShowFailed()
        }

        override fun onAdDisplayed(maxAd: MaxAd?) {
            LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- ApplovinSplashAdLoader.onAdDisplayed")
            // The listener is told the ad was shown, with the same holder as the other callbacks.
            listener?.onAdShown(resultBean)
        }

        override fun onAdHidden(maxAd: MaxAd?) {
            LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- ApplovinSplashAdLoader.onAdHidden")
            listener.onAdDismissed(resultBean)
        }

        override fun onAdLoadFailed(adUnitId: String?, maxError: MaxError?) {
            LogUtils.log("AdSdkApi", "[adId:" + adId + "] -- ApplovinSplashAdLoader.onAdLoadFailed")
            // A missing error is reported as code -1 with a fixed message.
            if (maxError == null) {
                listener.onLoadFailed(-1, "errorMsg-maxopen")
            } else {
                listener.onLoadFailed(maxError.getCode(), maxError.getMessage())
            }
        }

        override fun onAdLoaded(maxAd: MaxAd?) {
            val format = String.format("[adId:%s] -- ApplovinSplashAdLoader.onAdLoaded--[placement_id:%s]", adId, maxAd?.getNetworkPlacement())
            LogUtils.log("AdSdkApi", format)
            // The unit id here comes from the network placement and may be null. onResult never
            // sets one.
            ecpmData.unitId = maxAd?.getNetworkPlacement()
            // Revenue scaled by 1000: 0.002 gives a score of 2.0, and a null ad scores 0.
            ecpmData.score = (maxAd?.getRevenue() ?: 0.0) * 1000
            resultBean.score = ecpmData
            // The holder keeps both the MaxAppOpenAd used to load and the returned MaxAd.
            resultBean.adObject = appOpenAd
            resultBean.maxAd = maxAd
            resultBean.adData = adParams
            resultBean.loadTime = System.currentTimeMillis()
            listener.onLoaded(resultBean)
        }
    }

    companion object {
        private fun reportRevenue(adId: String, ecpmData: AdValueInfo, listener: AdSdkListener, resultBean: AdHolder, adValue: MaxAd) {
            val sb = StringBuilder()
            sb.append("[adId:")
            sb.append(adId)
            sb.append("] ")
            sb.append("-- ApplovinSplashAdLoader.onAdRevenuePaid, ")
            sb.append("adPlacement: ")
            sb.append(adValue.getPlacement())
            sb.append(", ")
            sb.append("revenue: ")
            sb.append(adValue.getRevenue())
            sb.append(", ")
            sb.append("revenuePrecision: ")
            sb.append(adValue.getRevenuePrecision())
            LogUtils.log("AdSdkApi", sb.toString())
            // Revenue is passed as reported, unlike the score, which is scaled by 1000.
            ecpmData.revenue = adValue.getRevenue()
            listener.onPaid(ecpmData, resultBean)
        }
    }

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        val activityRef = adSdkParams.activityRef()
        var context: Context? = activityRef?.get()
        if (context == null) {
            context = AdSdkApi.getAppContext()
        }
        // Without an ad unit id this returns silently, and no listener callback follows.
        val adId = adSdkParams.config().adUnitId() ?: return
        val resultBean = AdHolder()
        val ecpmData = AdValueInfo()
        val appOpenAd = MaxAppOpenAd(adId, context)
        // The listener receives appOpenAd so it can store it in the holder on load.
        appOpenAd.setListener(AppLovinAdListener(adId, ecpmData, listener, resultBean, appOpenAd, adSdkParams))
        // Registered before loadAd, so revenue for this ad reaches the same value info and holder.
        appOpenAd.setRevenueListener { adValue ->
            reportRevenue(adId, ecpmData, listener, resultBean, adValue)
        }
        appOpenAd.loadAd()
    }
}
