package app.ads3

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import ad.params.AdSdkParams
import ad.log.LogUtils

class AdmobSplashLoader : AdResultListener {

    /**
     * One instance per load, so holder and value info belong to a single request.
     */
    class AdmobLoadCallback(
        private val listener: AdSdkListener,
        private val resultBean: AdHolder,
        private val adId: String,
        private val ecpmData: AdValueInfo,
        private val adParams: AdSdkParams
    ) : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            LogUtils.log("AdSdkApi", "AdmobSplashAdLoader.onAdFailedToLoad")
            // Forwards the SDK error code and message unchanged.
            listener.onLoadFailed(error.code, error.message)
        }

        override fun onAdLoaded(ad: AppOpenAd) {
            LogUtils.log("AdSdkApi", "AdmobSplashAdLoader.onAdLoaded")
            // Attached before the holder reaches the listener, which can only show the ad after
            // onLoaded.
            ad.setOnPaidEventListener { adValue ->
                reportPaidEvent(adId, ecpmData, listener, resultBean, adValue)
            }
            resultBean.adObject = ad
            resultBean.adData = adParams
            resultBean.loadTime = System.currentTimeMillis()
            // Set before onLoaded so every show callback reaches the listener.
            ad.setFullScreenContentCallback(AdmobFullScreenCallback(listener, resultBean))
            listener.onLoaded(resultBean)
        }

        class AdmobFullScreenCallback(
            private val listener: AdSdkListener,
            private val resultBean: AdHolder
        ) : FullScreenContentCallback() {
            override fun onAdClicked() {
                LogUtils.log("AdSdkApi", "AdmobSplashAdLoader.onAdClicked")
                listener.onAdClicked(resultBean)
            }

            override fun onAdDismissedFullScreenContent() {
                LogUtils.log("AdSdkApi", "AdmobSplashAdLoader.onAdDismissedFullScreenContent")
                listener.onAdDismissed(resultBean)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                LogUtils.log("AdSdkApi", "AdmobSplashAdLoader.onAdFailedToShowFullScreenContent")
                // Show failure passes on neither the holder nor the error.
                listener.onShowFailed()
            }

            override fun onAdImpression() {
                // Impressions are only logged; the listener is not told.
                LogUtils.log("AdSdkApi", "AdmobSplashAdLoader.onAdImpression")
            }

            override fun onAdShowedFullScreenContent() {
                LogUtils.log("AdSdkApi", "AdmobSplashAdLoader.onAdShowedFullScreenContent")
                listener.onAdShown(resultBean)
            }
        }

        companion object {
            private fun reportPaidEvent(adId: String, ecpmData: AdValueInfo, listener: AdSdkListener, resultBean: AdHolder, adValue: AdValue) {
                val format = String.format("[adKey:%s] -- AdmobBannerLoader.onPaidEvent, revenue: %s, revenuePrecision: %s", adId, adValue.getValueMicros(), adValue.getPrecisionType())
                LogUtils.log("AdSdkApi", format)
                ecpmData.adValue = adValue
                // Converts micros to units: 1,500,000 micros gives 1.5.
                ecpmData.revenue = adValue.getValueMicros() / 1000000.0
                listener.onPaid(ecpmData, resultBean)
            }
        }
    }

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        val activityRef = adSdkParams.activityRef()
        // Falls back to the application context when there is no activity or it has been
        // collected.
        var context: Context? = activityRef?.get()
        if (context == null) {
            context = AdSdkApi.getAppContext()
        }
        // Without an ad unit id this returns silently, so the listener gets neither a load nor a
        // failure callback.
        val adId = adSdkParams.config().adUnitId() ?: return
        val request = AdManagerAdRequest.Builder().build()
        val resultBean = AdHolder()
        val ecpmData = AdValueInfo()
        ecpmData.unitId = adId
        // Marked only once a load is actually about to be issued.
        adSdkParams.markRequest()
        AppOpenAd.load(context, adId, request, 1, AdmobLoadCallback(listener, resultBean, adId, ecpmData, adSdkParams))
    }
}
