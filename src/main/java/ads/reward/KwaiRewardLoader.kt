/*
 * Starts a Kwai rewarded-ad load for the ad id in AdSdkParams. It keeps the built loader in a
 * field so both listeners can release it. It creates a KwaiLoadListener for the load result and a
 * KwaiRewardListener for display events, and both share one AdHolder. Releasing happens on load
 * failure or when the ad is closed.
 */
package ads.reward

import app.ads.AdHolder
import app.ads.AdValueInfo
import ad.sdk.api.AdSdkListener
import ad.control.AdResultListener
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import params.AdSdkParams
import utils.LogUtils

class KwaiRewardLoader : AdResultListener {
    /**
     * Holds the loader from the latest onResult; releaseLoader clears it.
     */
    private var loader: IKwaiAdLoader<KwaiRewardAdRequest>? = null

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        val adId = adSdkParams.adBean.adId ?: return

        val resultBean = AdHolder()
        val ecpmData = AdValueInfo()
        // The unit id starts as the ad id and is replaced by the placement id when the load
        // succeeds.
        ecpmData.unitId = adId

        val loaderManager = KwaiAdSDK.getKwaiAdLoaderManager()
        // Without a loader manager there is no load, and the caller gets onFail with -1 and "init
        // fail".
        if (loaderManager != null) {
            val rewardAdLoaderConfig = KwaiRewardAdConfig.Builder(
                KwaiLoadListener(adId,this, listener, ecpmData, resultBean, adSdkParams)
            ).withKwaiRewardAdListener(KwaiRewardListener(adId, listener, resultBean, this))
                .build()
            loader = loaderManager.buildRewardAdLoader(rewardAdLoaderConfig)
            loader?.let {
                it.loadAd(KwaiRewardAdRequest(adId))
            }
        } else {
            LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.loaderManager is null")
            listener.onFail(-1,"init fail")
        }
    }

    /**
     * Releases the loader and clears the field, so a second call does nothing.
     */
    fun releaseLoader() {
        loader?.let {
            it.release()
            loader = null
        }
    }
}
