/*
 * Loads a ByteDance app-open ad as a splash and relays its events to an AdSdkListener. onResult
 * takes the activity from the params or, failing that, the current activity, builds the native
 * loader and slot, and starts the load with a listener holding a fresh AdHolder. On load the
 * holder gets the ad, params and load time, success is reported, and an interaction listener on
 * the ad reports click, show and close with that same holder.
 */
package app.ads3

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import k0.AdSdkParams
import ad.control.AdResultListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import z0.LogUtils

/**
 * TikTok Splash Setting
 */
internal class TikTokSplashAdapter : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        var context: Context? = adSdkParams.activityRef?.get()
        // Falls back to the current activity when the params hold none or it has been cleared.
        if (context == null) {
            context = AdSdkApi.getCurrentActivity()
        }

        // No ad id means no load and no callback to the listener.
        var adId = adSdkParams.adBean.adId ?: return
        val ttAdManager = TTAdSdk.getAdManager()
        val ttAdNative = ttAdManager.createAdNative(context)
        val adSlot: AdSlot = AdSlot.Builder().setCodeId(adId).build()
        val holder = AdHolder()
        // The unit id is set before loading, while the other holder fields are filled on load;
        // nothing in this adapter sets a score or revenue.
        holder.score.unitId = adId

        ttAdNative.loadAppOpenAd(
            adSlot,
            TikTokAppOpenAdListener(adId, listener, holder, adSdkParams),
            10000
        )
    }

    internal class TikTokAppOpenAdListener(
        private val adId: String, private val listener: AdSdkListener,
        private val holder: AdHolder, private val baseAdData: AdSdkParams
    ) : TTAdNative.AppOpenAdListener {

        override fun onError(code: Int, message: String?) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- TikTokAppOpenAdListener.onError")
            // A null message reaches the caller as an empty string.
            listener.onFail(code, message ?: "")
        }

        override fun onAppOpenAdLoaded(ttAppOpenAd: TTAppOpenAd?) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- TikTokAppOpenAdListener.onAppOpenAdLoaded")

            // A null ad returns without calling onSuccess or onFail, so the caller gets no result
            // for this request.
            if (ttAppOpenAd == null) return
            holder.adObject = ttAppOpenAd
            holder.adData = baseAdData
            holder.loadTime = System.currentTimeMillis()
            // Success is reported before the interaction listener below is attached.
            listener.onSuccess(holder)

            ttAppOpenAd.setOpenAdInteractionListener(object : TTAppOpenAd.AppOpenAdInteractionListener {
                override fun onAdClicked() {
                    LogUtils.i("AdSdkApi", "[adId:$adId] -- TikTokAppOpenAdListener.onAdClicked")
                    listener.onAdClicked(holder)
                }

                override fun onAdShow() {
                    LogUtils.i("AdSdkApi", "[adId:$adId] -- TikTokAppOpenAdListener.onAdShow")
                    listener.onAdShowed(holder)
                }

                // Skipping and the countdown reaching zero both report a close; the ad is not
                // destroyed here.
                override fun onAdSkip() {
                    LogUtils.i("AdSdkApi", "[adId:$adId] -- TikTokAppOpenAdListener.onAdSkip")
                    listener.onAdClosed(holder)
                }

                override fun onAdCountdownToZero() {
                    LogUtils.i("AdSdkApi", "[adId:$adId] -- TikTokAppOpenAdListener.onAdTimeOver")
                    listener.onAdClosed(holder)
                }
            })
        }
    }
}
