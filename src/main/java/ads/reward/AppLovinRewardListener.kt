/*
 * Turns AppLovin MAX rewarded-ad callbacks into calls on the app's AdSdkListener, always passing
 * the same AdHolder instance. On load it fills that holder with the eCPM data, the ad objects, the
 * request params and the load time, and then reports success. The later show, click, hide,
 * completion and reward events reuse the holder so the caller can tell which ad the event is for.
 * AppLovinRewardLoader creates one listener per load and shares ecpmData with its revenue
 * callback, so both write into the same AdValueInfo.
 */
package ads.reward

import app.ads.AdHolder
import app.ads.AdValueInfo
import ad.sdk.api.AdSdkListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import params.AdSdkParams
import utils.LogUtils

class AppLovinRewardListener(
    private val adId: String,
    private val ecpmData: AdValueInfo,
    private val listener: AdSdkListener,
    private val resultBean: AdHolder,
    private val rewardedAd: MaxRewardedAd,
    private val adSdkParams: AdSdkParams,
) : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        LogUtils.i(
            "AdSdkApi",
            "[adId:$adId] -- AppLovinRewardLoader.onAdLoaded--[placement_id:" + ad.networkPlacement + "]"
        )
        ecpmData.unitId = ad.networkPlacement
        // MAX reports revenue per impression, so it is multiplied by 1000 to get an eCPM-style
        // score: a revenue of 0.002 gives a score of 2.0.
        ecpmData.score = ad.revenue * 1000
        // The holder and the revenue callback share this ecpmData object, so revenue written there
        // later is also seen through resultBean.score.
        resultBean.score = ecpmData
        resultBean.adObject = rewardedAd
        resultBean.maxAd = ad
        resultBean.adData = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()
        // Success is reported only after every holder field is filled, because the caller may read
        // or show the ad from inside this callback.
        listener.onSuccess(resultBean)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdLoadFailed")
        listener.onFail(error.code, error.message)
    }

    override fun onAdClicked(ad: MaxAd) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdClicked")
        listener.onAdClicked(resultBean)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdDisplayFailed")
        listener.onAdShowFail()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdDisplayed")
        listener?.onAdShowed(resultBean)
    }

    override fun onAdHidden(ad: MaxAd) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onAdHidden")
        listener.onAdClosed(resultBean)
    }

    /**
     * The video start is not reported; completion and reward are reported below.
     */
    override fun onRewardedVideoStarted(ad: MaxAd?) {}

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onRewardedVideoCompleted")
        listener.onRewardedVideoCompleted(resultBean)
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        LogUtils.i("AdSdkApi", "[adId:$adId] -- AppLovinRewardLoader.onUserRewarded")
        // This path always reports the reward as verified (true) and does no check of its own on
        // the MaxReward.
        listener.onRewardVerify(true, resultBean)
    }
}
