/*
 * Requests one Bigo splash ad for the slot named in the params and relays its lifecycle to an
 * AdSdkListener. onResult builds the request and loader, and results come back only through
 * callbacks. The load listener fills a fresh AdHolder with the ad, params, load time and a
 * bid-based score, attaches an interaction listener, then reports success. The interaction
 * listener shares that same holder, so click, show, revenue and close events all report one
 * object.
 */
package app.ads3

import android.app.Activity
import ad.sdk.api.AdSdkListener
import k0.AdSdkParams
import ad.control.AdResultListener
import app.ads.AdHolder
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest
import z0.LogUtils

/**
 * Bigo Splash Setting
 */
internal class BigoSplashAdapter : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // The activity is null when there is no activity reference or the activity has already
        // been cleared.
        val activity: Activity? = adSdkParams.activityRef?.get()
        // A missing ad id ends the call silently: no load starts and the listener hears neither
        // success nor failure.
        val adId = adSdkParams.adBean.adId ?: return
        // One holder per request; both listeners below get this same instance, so what onAdLoaded
        // writes is what later events hand to the caller.
        val holder = AdHolder()

        val adRequest: SplashAdRequest = SplashAdRequest.Builder().withSlotId(adId).build()
        val adLoader: SplashAdLoader = SplashAdLoader.Builder().withAdLoadListener(
            BigoSplashLoadListener(adId, listener, holder, adSdkParams)
        ).build()
        adLoader.loadAd(adRequest)
    }

    /**
     * Carries the request's id, the caller's listener, the holder and the params into the SDK's
     * load callbacks; each callback reports one outcome, success or failure.
     */
    internal class BigoSplashLoadListener(
        private val adId: String, private val listener: AdSdkListener,
        private val holder: AdHolder, private val baseAdData: AdSdkParams
    ) : AdLoadListener<SplashAd?> {
        override fun onAdLoaded(ad: SplashAd) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoSplashAdLoader.onAdLoaded")
            // The holder is filled completely before onSuccess, so the caller never sees it
            // without its ad, params or load time.
            holder.adObject = ad
            holder.adData = baseAdData
            holder.loadTime = System.currentTimeMillis()
            holder.score.unitId = adId
            // The bid price is a per-thousand figure: the score keeps it and revenue divides it by
            // 1000, as in the other Bigo loaders. A price of 2.5 gives revenue 0.0025.
            holder.score.score = ad.bid?.price ?: 0.0
            holder.score.revenue = (ad.bid?.price ?: 0.0) / 1000.0
            // Set the ad interaction listener.
            ad.setAdInteractionListener(BigoSplashInteractionListener(adId, listener, holder, ad))

            // Reported only after the interaction listener is attached, so events from the shown
            // ad reach the caller.
            listener.onSuccess(holder)
        }

        override fun onError(error: AdError) {
            LogUtils.i(
                "AdSdkApi",
                "[adId:$adId] -- BigoSplashAdLoader.onAdFailedToLoad" + error.code + "---" + error.message
            )
            // The SDK's own code and message pass through unchanged.
            listener.onFail(error.code, error.message)
        }

        /**
         * Maps the splash's display events onto the caller's listener; it keeps the ad so it can
         * read the bid for logging and destroy the ad on close.
         */
        internal class BigoSplashInteractionListener(
            private val adId: String, private val listener: AdSdkListener,
            private val holder: AdHolder, private val ad: SplashAd
        ) : SplashAdInteractionListener {
            /**
             * Opening and the SDK's close event report nothing; the caller hears of a close from
             * onAdFinished or onAdSkipped.
             */
            override fun onAdOpened() {
            }

            override fun onAdClicked() {
                LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoSplashAdLoader.onAdClicked")
                listener.onAdClicked(holder)
            }

            override fun onAdClosed() {
            }

            override fun onAdError(error: AdError) {
                LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoSplashAdLoader.onAdShowFail")
                // The error detail is dropped; the caller learns only that showing failed.
                listener.onAdShowFail()
            }

            override fun onAdImpression() {
                LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoSplashAdLoader.onAdImpression")
                // Show and revenue are reported together on impression; revenue uses holder.score
                // as set on load, so with a price of 2.5 the caller gets revenue 0.0025 while the
                // log prints 2.5.
                listener.onAdShowed(holder)
                LogUtils.i(
                    "AdSdkApi",
                    "[adId:$adId] -- BigoSplashAdLoader.onAdRevenuePaid, revenue: ${ad.bid?.price ?: 0.0}"
                )
                listener.onRevenueListener(holder.score, holder)
            }

            // A splash that runs out closes as a skipped one does.
            override fun onAdFinished() {
                LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoSplashAdLoader.onAdClosed")
                listener.onAdClosed(holder)
                // Destroyed after onAdClosed, so the caller's close handling runs while the ad
                // still exists; the holder keeps its reference to the destroyed ad.
                ad.destroy()
            }

            override fun onAdSkipped() {
                LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoSplashAdLoader.onAdClosed")
                listener.onAdClosed(holder)
                ad.destroy()
            }
        }
    }
}
