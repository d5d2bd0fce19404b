/*
 * Handles the result of a Bigo rewarded-video load. On success it fills the shared AdHolder with
 * the ad, the params, the load time and price-based score data, and reports success. It then
 * attaches a BigoInteractionListener for display events. On error it passes the Bigo code and
 * message on unchanged.
 */
package ads.reward

import app.ads.AdHolder
import ad.sdk.api.AdSdkListener
import params.AdSdkParams
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardVideoAd
import utils.LogUtils

class BigoLoadListener(
    private val adId: String,
    private val listener: AdSdkListener,
    private val resultBean: AdHolder,
    private val adSdkParams: AdSdkParams
) : AdLoadListener<RewardVideoAd> {

    override fun onAdLoaded(ad: RewardVideoAd) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdLoaded")
        resultBean.adObject = ad
        resultBean.adData = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()
        resultBean.score.unitId = adId
        // The bid price is used as the eCPM score, and revenue is that price divided by 1000: a
        // price of 4.0 gives a score of 4.0 and revenue of 0.004. With no bid, both are 0.0.
        resultBean.score.score = ad.bid?.price ?: 0.0
        resultBean.score.revenue = (ad.bid?.price ?: 0.0) / 1000

        listener.onSuccess(resultBean)
        // The interaction listener is attached after onSuccess returns, so its events cover shows
        // made after that point.
        ad.setAdInteractionListener(BigoInteractionListener(adId, listener, resultBean, ad))
    }

    override fun onError(error: AdError) {
        LogUtils.i(
            "AdSdkApi",
            "[adId:$adId] -- BigoRewardAdLoader.onAdFailedToLoad" + error.code + "---" + error.message
        )
        listener.onFail(error.code, error.message)
    }
}
