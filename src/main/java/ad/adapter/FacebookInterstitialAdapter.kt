/*
 * Loads an Audience Network interstitial for the configured placement and forwards its lifecycle
 * to the AdSdkListener through one AdHolder created per call. A single listener object handles
 * both load results and display events. On a load error or a dismissal, the ad is destroyed after
 * the listener has been told. The holder's score is given only the unit id here, with no price.
 */
package ad.adapter

import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import params.AdSdkParams
import util.LogUtils

class FacebookInterstitialAdapter : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // Prefers the live activity and falls back to the application context when the reference
        // is missing or has been cleared.
        val appContext = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        // A null ad id skips the load and leaves the listener without any callback.
        adSdkParams.adBean.adId?.let { adId ->
            val adHolder = AdHolder()
            val interstitialAd = InterstitialAd(appContext, adId)
            val loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(object : InterstitialAdListener {
                    override fun onAdLoaded(ad: Ad?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- FacebookInterstitialLoader.onAdLoaded")
                        adHolder.apply {
                            adObject = interstitialAd
                            adData = adSdkParams
                            loadTime = System.currentTimeMillis()
                            score.unitId = adId
                        }
                        listener.onSuccess(adHolder)
                    }

                    override fun onError(ad: Ad?, adError: AdError?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- FacebookInterstitialLoader.onAdFailedToLoad-----${adError?.errorCode}---${adError?.errorMessage}")
                        // A null error is reported as code -1 with an empty message.
                        listener.onFail(adError?.errorCode ?: -1, adError?.errorMessage ?: "")
                        interstitialAd.destroy()
                    }

                    override fun onInterstitialDisplayed(ad: Ad?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- FacebookInterstitialLoader.onAdDisplayed")
                        listener.onAdShowed(adHolder)
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        // Revenue is sent on the logging-impression callback, which is separate
                        // from onInterstitialDisplayed, using a score that carries only the unit
                        // id.
                        listener.onRevenueListener(adHolder.score, adHolder)
                    }

                    override fun onAdClicked(ad: Ad?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- FacebookInterstitialLoader.onAdClicked")
                        listener.onAdClicked(adHolder)
                    }

                    override fun onInterstitialDismissed(ad: Ad?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- FacebookInterstitialLoader.onAdClosed")
                        listener.onAdClosed(adHolder)
                        interstitialAd.destroy()
                    }
                })
                .build()
            // All callbacks above start only from this call, because the load config built above
            // is what carries the listener.
            interstitialAd.loadAd(loadAdConfig)
        }
    }
}
