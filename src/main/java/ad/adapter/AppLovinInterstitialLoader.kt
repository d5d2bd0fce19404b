/*
 * Loads an AppLovin MAX interstitial and forwards its events to an AdSdkListener. onResult needs
 * both a live activity and a unit id, and otherwise returns without any callback. It creates one
 * holder and value object, attaches the lifecycle and revenue listeners to a MaxInterstitialAd,
 * and then starts loading. On load, the listener records the network placement and an eCPM score
 * in the value object and fills the holder before calling adLoaded. Revenue events later update
 * that same value object.
 */
package ad.adapter

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import ad.control.AdResultListener
import ad.logging.LogUtils
import ad.params.AdSdkParams
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo

class AppLovinInterstitialLoader : AdResultListener {
    override fun onResult(params: AdSdkParams, listener: AdSdkListener) {
        // With no live activity the call returns silently, as the AppLovin reward loader does.
        val activity = params.activityRef?.get() ?: return
        // A missing unit id also ends the call silently, so no load-failed event is sent.
        val adId = params.adUnit().unitId ?: return

        val holder = AdHolder()
        val ecpmData = AdValueInfo()
        // Both listeners are set inside apply before loadAd, so they are in place when loading
        // starts.
        val adView = MaxInterstitialAd(adId, activity).apply {
            setListener(
                AppLovinAdListener(
                    adId = adId,
                    info = ecpmData,
                    listener = listener,
                    holder = holder,
                    ad = this,
                    adSdkParams = params,
                )
            )
            setRevenueListener {
                LogUtils.logger.log(
                    "AdSdkApi",
                    "[adId:$adId] -- AppLovinInterstitialLoader.onAdRevenuePaid, " +
                        "adPlacement: ${it.placement}, revenue: ${it.revenue}, revenuePrecision: ${it.revenuePrecision}"
                )
                // The revenue is stored as reported, with no micros conversion, and it overwrites
                // the score-time object that the holder also references.
                ecpmData.revenue = it.revenue
                listener.adPaid(ecpmData, holder)
            }
            loadAd()
        }

    }

    private class AppLovinAdListener(
        private val adId: String,
        private val info: AdValueInfo,
        private val listener: AdSdkListener,
        private val holder: AdHolder,
        private val ad: MaxInterstitialAd,
        private val adSdkParams: AdSdkParams,
    ) : MaxAdListener {
        override fun onAdClicked(ad: MaxAd) {
            LogUtils.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AppLovinInterstitialLoader.onAdClicked"
            )
            listener.adClicked(holder)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            LogUtils.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AppLovinInterstitialLoader.onAdDisplayFailed"
            )
            // The MaxError is dropped, so only the fact that display failed reaches the listener.
            listener.adShowFailed()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            LogUtils.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AppLovinInterstitialLoader.onAdDisplayed"
            )
            listener.adShown(holder)
        }

        override fun onAdHidden(ad: MaxAd) {
            LogUtils.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AppLovinInterstitialLoader.onAdHidden"
            )
            listener.adDismissed(holder)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            LogUtils.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AppLovinInterstitialLoader.onAdLoadFailed"
            )
            // The error's code and message are forwarded, and no holder is passed.
            listener.adLoadFailed(error.code, error.message)
        }

        override fun onAdLoaded(ad: MaxAd) {
            LogUtils.logger.log(
                "AdSdkApi",
                "[adId:$adId] -- AppLovinInterstitialLoader.onAdLoaded" +
                    "--[placement_id:${ad.networkPlacement}]"
            )
            // unitId becomes the network placement rather than the MAX unit id that was passed to
            // onResult.
            info.unitId = ad.networkPlacement
            listener.also { _listener ->
                holder.also { _holder ->
                    info.also { ecpmData ->
                        // per-impression revenue scaled to eCPM
                        ecpmData.score = ad.revenue * 1000
                    }
                    // holder.score references the same AdValueInfo, so later revenue updates show
                    // through it. For example, a revenue of 0.002 gives a score of 2.0.
                    _holder.score = info
                    // this.ad is the MaxInterstitialAd field, while the parameter ad is the loaded
                    // MaxAd, and the holder keeps both.
                    _holder.adObject = this.ad
                    _holder.maxAd = ad
                    _holder.adData = adSdkParams
                    _holder.loadTime = System.currentTimeMillis()

                    _listener.adLoaded(holder)
                }
            }
        }
    }
}
