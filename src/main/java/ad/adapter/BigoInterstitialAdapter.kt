/*
 * Loads a Bigo interstitial for the slot id in the params and relays its load and show events to
 * the given AdSdkListener through a single AdHolder. The request and loader are built fresh on
 * each call. When the load succeeds, the holder is filled with the ad, params, load time and
 * bid-based score, and is reported via onSuccess. Only after that is an interaction listener
 * attached to the loaded ad. Every later show, click, error and close callback reuses the same
 * holder, so the listener always receives the object it got on success.
 */
package ad.adapter

import ad.control.AdResultListener
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import params.AdSdkParams
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest
import util.LogUtils

class BigoInterstitialAdapter : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // The activity is null when there is no activity reference or it has already been cleared.
        val act = adSdkParams.activityRef?.get()
        // When the ad id is null nothing is loaded and the listener is never called back.
        adSdkParams.adBean.adId?.let { adId ->
            val adHolder = AdHolder()
            //创建一个请求实例
            val adRequest = InterstitialAdRequest.Builder()
                .withSlotId(adId)
                .build()
            //创建一个广告加载器实例
            val adLoader = InterstitialAdLoader.Builder()
                .withAdLoadListener(object : AdLoadListener<InterstitialAd> {
                    override fun onError(adError: AdError) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- BigoInterstitialAdLoader.onAdFailedToLoad-----${adError.code}---${adError.message}")
                        listener.onFail(adError.code, adError.message)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- BigoInterstitialAdLoader.onAdLoaded")
                        adHolder.apply {
                            adObject = interstitialAd
                            adData = adSdkParams
                            loadTime = System.currentTimeMillis()
                            score.unitId = adId
                            // With no bid the score is 0.0; a bid price of 2.5 gives a score of
                            // 2.5.
                            score.score = interstitialAd.bid?.price ?: 0.0
                            // Revenue is the same price divided by 1000, so a price of 2.5 yields
                            // 0.0025.
                            score.revenue = (interstitialAd.bid?.price ?: 0.0) / 1000.0
                        }
                        listener.onSuccess(adHolder)

                        interstitialAd.setAdInteractionListener(object : AdInteractionListener {
                            override fun onAdImpression() {
                                LogUtils.i("AdSdkApi", "[adId:${adId}] -- BigoInterstitialAdLoader.onAdImpression")
                                // Revenue is reported on impression, right after the show event,
                                // using the score filled in at load time.
                                listener.onAdShowed(adHolder)
                                LogUtils.i("AdSdkApi", "[adId:${adId}] -- BigoInterstitialAdLoader.onAdRevenuePaid, revenue: ${interstitialAd.bid?.price ?: 0.0}")
                                listener.onRevenueListener(adHolder.score, adHolder)
                            }

                            override fun onAdOpened() {
                            }

                            override fun onAdError(error: AdError) {
                                LogUtils.i("AdSdkApi", "[adId:${adId}] -- BigoInterstitialAdLoader.onAdShowFail")
                                listener.onAdShowFail()
                            }

                            override fun onAdClicked() {
                                LogUtils.i("AdSdkApi", "[adId:${adId}] -- BigoInterstitialAdLoader.onAdClicked")
                                listener.onAdClicked(adHolder)
                            }

                            override fun onAdClosed() {
                                LogUtils.i("AdSdkApi", "[adId:${adId}] -- BigoInterstitialAdLoader.onAdClosed")
                                listener.onAdClosed(adHolder)
                                // The ad is destroyed only after onAdClosed has received the
                                // holder, so the ad object is not used again after a close.
                                interstitialAd.destroy()
                            }
                        })
                    }
                })
                .build()
            //开始加载广告
            adLoader.loadAd(adRequest)
        }
    }
}
