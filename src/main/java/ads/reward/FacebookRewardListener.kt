/*
 * Passes Meta Audience Network rewarded-video events to the app's AdSdkListener, always with the
 * same AdHolder. On load it records the ad object, the params, the load time and the unit id. It
 * sets no price, so the revenue reported at impression is whatever AdHolder.score held before. A
 * load error destroys the ad object.
 */
package ads.reward

import app.ads.AdHolder
import ad.sdk.api.AdSdkListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import params.AdSdkParams

class FacebookRewardListener(
    private val adId: String,
    private val listener: AdSdkListener,
    private val resultBean: AdHolder,
    private val rewardedVideoAd: RewardedVideoAd,
    private val adSdkParams: AdSdkParams
) : RewardedVideoAdListener {
    override fun onAdLoaded(ad: Ad?) {
        resultBean.adObject = rewardedVideoAd
        resultBean.adData = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()
        // Only unitId is set here; the score and revenue fields keep the values the AdHolder was
        // created with.
        resultBean.score.unitId = adId
        listener.onSuccess(resultBean)
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        // Null error data is reported as code -1 with an empty message.
        listener.onFail(adError?.errorCode ?: -1, adError?.errorMessage ?: "")
        // The failed ad is destroyed after the failure is reported, so it cannot be loaded again.
        rewardedVideoAd.destroy()
    }

    override fun onAdClicked(ad: Ad?) {
        listener.onAdClicked(resultBean)
    }

    override fun onLoggingImpression(ad: Ad?) {
        listener.onAdShowed(resultBean)
        // Impression logging counts both as the show and as the revenue event.
        listener.onRevenueListener(resultBean.score, resultBean)
    }

    override fun onRewardedVideoCompleted() {
        // Finishing the video is taken as the reward, always verified as true.
        listener.onRewardVerify(true, resultBean)
    }

    override fun onRewardedVideoClosed() {
        listener.onAdClosed(resultBean)
    }
}
