/*
 * Passes Kwai rewarded-ad display events to the app's AdSdkListener, using the AdHolder that
 * KwaiLoadListener filled on load. Showing the ad reports both the show and the revenue. Closing
 * it releases the owning KwaiRewardLoader's loader before the close is reported.
 */
package ads.reward

import app.ads.AdHolder
import ad.sdk.api.AdSdkListener
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener
import utils.LogUtils

class KwaiRewardListener(
    private val adId: String,
    private val listener: AdSdkListener,
    private val resultBean: AdHolder,
    private val owner: KwaiRewardLoader
) : IKwaiRewardAdListener {

    override fun onAdShow() {
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onAdDisplayed")
        listener?.onAdShowed(resultBean)
        // resultBean.score.revenue is the price divided by 1000, as stored by KwaiLoadListener on
        // load.
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onAdRevenuePaid, revenue: " + resultBean.score.revenue)
        // Revenue is reported on show with the load-time price data, since this listener has no
        // separate paid-revenue event.
        listener.onRevenueListener(resultBean.score, resultBean)
    }

    override fun onAdShowFailed(p0: KwaiError) {
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onAdDisplayFailed")
        listener.onAdShowFail()
    }

    override fun onAdClick() {
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onAdClicked")
        listener.onAdClicked(resultBean)
    }

    override fun onAdPlayComplete() {
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onRewardedVideoCompleted")
        listener.onRewardedVideoCompleted(resultBean)
    }

    override fun onRewardEarned() {
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onUserRewarded")
        // The reward is always reported as verified (true).
        listener.onRewardVerify(true, resultBean)
    }

    override fun onAdClose() {
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onAdHidden")
        // The loader is released before onAdClosed, so the caller can start a new load from that
        // callback.
        owner.releaseLoader()
        listener.onAdClosed(resultBean)
    }
}
