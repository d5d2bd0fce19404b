/*
 * Loads an AdMob interstitial for the unit named in the params and reports its lifecycle to an
 * AdSdkListener. onResult picks a context, builds a request and passes a load callback that
 * carries a new AdHolder and an AdValueInfo already set to the unit id. On success the callback
 * fills the holder and attaches a paid-event listener and a full-screen callback before calling
 * adLoaded. On failure it forwards the error code and message. The same holder and value object
 * are passed to every later event for that ad.
 */
package ad.adapter

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ad.control.AdResultListener
import ad.logging.LogUtils
import ad.params.AdSdkParams
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo

class AdmobInterstitialLoader : AdResultListener {
    override fun onResult(params: AdSdkParams, listener: AdSdkListener) {
        // If the weak activity reference is absent or cleared, the SDK's default context is used
        // instead, so loading still goes ahead.
        val activity = params.activityRef?.get() ?: AdSdkApi.defaultContext()
        // Without a unit id nothing is loaded and the listener receives no callback at all.
        val adId = params.adUnit().unitId ?: return
        AdRequest.Builder().build().also { request ->
            val holder = AdHolder()
            val ecpmData = AdValueInfo().apply {
                unitId = adId
            }
            InterstitialAd.load(
                activity,
                adId,
                request,
                AdmobLoadCallback(adId, listener, holder, params, ecpmData)
            )
        }
    }

    class AdmobLoadCallback(
        private val adId: String,
        private val listener: AdSdkListener,
        private val holder: AdHolder,
        private val adSdkParams: AdSdkParams,
        private val ecpmData: AdValueInfo
    ) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            LogUtils.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AdmobInterstitialAdLoader.onAdFailedToLoad"
            )
            // Only the code and message of the LoadAdError are passed on, and no holder exists for
            // a failed load.
            listener.adLoadFailed(adError.code, adError.message)
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            LogUtils.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AdmobInterstitialAdLoader.onAdLoaded"
            )
            // The holder is filled and both callbacks are attached before adLoaded, so the
            // listener gets a complete holder and an ad that already reports its events.
            listener.also { _listener ->
                holder.also { _holder ->
                    holder.adObject = interstitialAd
                    holder.adData = adSdkParams
                    // The load time is recorded in epoch milliseconds at the moment the load
                    // succeeds.
                    holder.loadTime = System.currentTimeMillis()

                    interstitialAd.onPaidEventListener = OnPaidEventListener { adValue ->
                        LogUtils.logger.log(
                            "AdSdkApi",
                            "[adKey:$adId] -- AdmobBannerLoader.onPaidEvent, " +
                                "revenue: ${adValue.valueMicros}, revenuePrecision: ${adValue.precisionType}"
                        )
                        ecpmData.also {
                            it.adValue = adValue
                            // Micros are divided as a Double, so for example 1,500,000 micros
                            // becomes a revenue of 1.5.
                            it.revenue = adValue.valueMicros / 1e6
                        }
                        // ecpmData is mutated and passed again on each paid event, so earlier
                        // references see the latest values.
                        _listener.adPaid(ecpmData, holder)
                    }
                    interstitialAd.fullScreenContentCallback =
                        AdmobFullScreenCallback(adId, _listener, _holder)
                    _listener.adLoaded(holder)
                }
            }
        }

        private class AdmobFullScreenCallback(
            private val adId: String,
            private val listener: AdSdkListener,
            private val holder: AdHolder
        ) : FullScreenContentCallback() {
            override fun onAdClicked() {
                LogUtils.logger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AdmobInterstitialAdLoader.onAdClicked"
                )
                listener.adClicked(holder)
            }

            override fun onAdDismissedFullScreenContent() {
                LogUtils.logger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AdmobInterstitialAdLoader.onAdDismissedFullScreenContent"
                )
                listener.adDismissed(holder)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                LogUtils.logger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AdmobInterstitialAdLoader.onAdFailedToShowFullScreenContent"
                )
                // Neither the AdError nor the holder is forwarded, so the listener learns only
                // that showing failed.
                listener.adShowFailed()
            }

            override fun onAdShowedFullScreenContent() {
                LogUtils.logger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AdmobInterstitialAdLoader.onAdShowedFullScreenContent"
                )
                listener.adShown(holder)
            }
        }
    }
}
