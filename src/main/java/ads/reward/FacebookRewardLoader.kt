/*
 * Starts a Meta Audience Network rewarded-video load for the ad id in AdSdkParams. It creates the
 * ad object and a FacebookRewardListener, which shares the ad and a fresh AdHolder, and passes
 * that listener through the load config. Results arrive through the listener.
 */
package ads.reward

import app.ads.AdHolder
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import ad.control.AdResultListener
import com.facebook.ads.RewardedVideoAd
import params.AdSdkParams

class FacebookRewardLoader : AdResultListener {
    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // Falls back to the application context when no activity is available
        val activity = adSdkParams.activityRef?.get()
            ?: AdSdkApi.getAppContext()
        // A null ad id ends the call with no callback to the listener.
        val adId = adSdkParams.adBean.adId ?: return

        val resultBean = AdHolder()
        val rewardedVideoAd = RewardedVideoAd(activity, adId)
        val rewardListener = FacebookRewardListener(
            adId,
            listener,
            resultBean,
            rewardedVideoAd,
            adSdkParams
        )
        // The listener is given through the load config, so it applies only to this load call.
        rewardedVideoAd.loadAd(
            rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(rewardListener)
                .build()
        )
    }
}
