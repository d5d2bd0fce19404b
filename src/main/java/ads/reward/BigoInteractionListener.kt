/*
 * Passes Bigo rewarded-video display events to the app's AdSdkListener, using the AdHolder that
 * BigoLoadListener filled at load time. BigoLoadListener attaches this listener after reporting a
 * successful load. The impression event counts both as the show and as the revenue event. Closing
 * the ad also destroys the Bigo ad object.
 */
package ads.reward

import app.ads.AdHolder
import ad.sdk.api.AdSdkListener
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import utils.LogUtils

class BigoInteractionListener(
    private val adId: String,
    private val listener: AdSdkListener,
    private val resultBean: AdHolder,
    private val rewardVideoAd: RewardVideoAd
) : RewardAdInteractionListener {

    override fun onAdClicked() {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdClicked")
        listener.onAdClicked(resultBean)
    }

    override fun onAdImpression() {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdImpression")
        // The show is reported before revenue, in the same order the other networks use on
        // impression.
        listener.onAdShowed(resultBean)
        LogUtils.i(
            "AdSdkApi",
            "[adId:$adId] -- BigoRewardAdLoader.onAdRevenuePaid, revenue: " + (rewardVideoAd.bid?.price ?: 0.0)
        )
        // resultBean.score was set by BigoLoadListener, so its revenue is the bid price divided by
        // 1000.
        listener.onRevenueListener(resultBean.score, resultBean)
    }

    override fun onAdClosed() {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdClosed")
        listener.onAdClosed(resultBean)
        // The ad is destroyed only after the close is reported, so resultBean.adObject must not be
        // shown again after this.
        rewardVideoAd.destroy()
    }

    override fun onAdError(p0: AdError) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdShowFail")
        listener.onAdShowFail()
    }

    override fun onAdRewarded() {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- BigoRewardAdLoader.onAdRewarded")
        listener.onRewardVerify(true, resultBean)
    }

    /**
     * Opening is not reported; onAdImpression marks the show instead.
     */
    override fun onAdOpened() {
    }
}
