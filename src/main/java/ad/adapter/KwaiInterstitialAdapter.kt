/*
 * Loads a Kwai interstitial through the SDK's loader manager and maps its load and show callbacks
 * onto the AdSdkListener. The loader built for a request is kept in a field so that releaseLoader
 * can free it when loading fails or the ad closes. That field holds only the most recently built
 * loader. The loaded ad supplies its price as a string, which is turned into the score and revenue
 * carried by the holder. Every later callback passes that same holder along.
 */
package ad.adapter

import ad.control.AdResultListener
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener
import com.kwai.network.sdk.loader.common.interf.AdLoadListener
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import params.AdSdkParams
import util.LogUtils

class KwaiInterstitialAdapter : AdResultListener {

    /**
     * Set on each onResult call that finds a loader manager, and cleared by releaseLoader.
     */
    private var loader: IKwaiAdLoader<KwaiInterstitialAdRequest>? = null
    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        adSdkParams.adBean.adId?.let { adId ->
            val adHolder = AdHolder()
            val adValueInfo = AdValueInfo()
            adValueInfo.unitId = adId
            // A null manager means no loader can be built, so the request fails at once with code
            // -1 and the message "init fail".
            val loaderManager = KwaiAdSDK.getKwaiAdLoaderManager()
            if (loaderManager != null) {
                //创建一个广告加载实例
                loader = loaderManager.buildInterstitialAdLoader(
                    KwaiInterstitialAdConfig.Builder(object : AdLoadListener<KwaiInterstitialAd> {
                        override fun onAdLoadSuccess(unitId: String?, ad: KwaiInterstitialAd) {
                            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.onAdLoaded--[placement_id:${unitId}]-----------[price:${ad.price}]")
                            // The unit id reported by the SDK replaces the ad id set earlier, and
                            // it may be null.
                            adValueInfo.unitId = unitId
                            // A price that cannot be parsed, such as "abc", falls back to 0.0; a
                            // price of "3.2" gives a score of 3.2 and revenue of 0.0032.
                            adValueInfo.score = ad.price.toDoubleOrNull() ?: 0.0
                            adValueInfo.revenue = (ad.price.toDoubleOrNull() ?: 0.0) / 1000.0
                            adHolder.apply {
                                score = adValueInfo
                                adObject = ad
                                adData = adSdkParams
                                loadTime = System.currentTimeMillis()
                            }
                            listener.onSuccess(adHolder)
                        }

                        override fun onAdLoadFailed(unitId: String?, error: KwaiError) {
                            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.onAdLoadFailed-----${error.code}----${error.msg}")
                            // The loader is freed before the failure is reported; the code is
                            // always -1, and the SDK error is folded into the message.
                            releaseLoader()
                            listener.onFail(-1, "onAdLoadFailed---${unitId}---${error}")
                        }

                        override fun onAdLoadStart(unitId: String?) {
                        }
                    }).withKwaiInterstitialAdListener(object : IKwaiInterstitialAdListener {
                        override fun onAdShow() {
                            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.onAdDisplayed")
                            listener?.onAdShowed(adHolder)
                            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.onAdRevenuePaid, revenue: ${adHolder.score.revenue}")
                            listener.onRevenueListener(adHolder.score, adHolder)
                        }

                        override fun onAdShowFailed(error: KwaiError) {
                            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.onAdDisplayFailed")
                            listener.onAdShowFail()
                        }

                        override fun onAdPlayComplete() {
                            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.onRewardedVideoCompleted")
                            listener.onPlayComplete(adHolder)
                        }

                        override fun onAdClick() {
                            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.onAdClicked")
                            listener.onAdClicked(adHolder)
                        }

                        override fun onAdClose() {
                            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.onAdHidden")
                            // The loader is released before the listener hears of the close.
                            releaseLoader()
                            listener.onAdClosed(adHolder)
                        }
                    }).build()
                )
                // Loading starts only after the loader has been stored, so any callback that calls
                // releaseLoader finds it in the field.
                loader?.loadAd(KwaiInterstitialAdRequest(adId))
            } else {
                LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiInterstitialLoader.loaderManager is null")
                listener.onFail(-1, "init fail")
            }
        }
    }

    /**
     * Releases the stored loader at most once; a second call, or a call before any load, finds
     * null and does nothing.
     */
    fun releaseLoader() {
        loader?.let {
            it.release()
            loader = null
        }
    }
}
