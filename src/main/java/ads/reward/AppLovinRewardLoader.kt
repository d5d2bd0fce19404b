/*
 * Starts one AppLovin MAX rewarded load for the ad id in AdSdkParams. It makes a fresh AdHolder
 * and AdValueInfo, wires them into an AppLovinRewardListener and a revenue callback, and then
 * calls loadAd. The result arrives later through the listener.
 */
package ads.reward

import app.ads.AdHolder
import app.ads.AdValueInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import ad.control.AdResultListener
import ad.sdk.api.AdSdkListener
import params.AdSdkParams
import utils.LogUtils

class AppLovinRewardLoader : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // If the activity is gone or the ad id is null, the method returns before any listener
        // call, so the caller gets neither success nor failure.
        val activity = adSdkParams.activityRef?.get() ?: return
        val adId = adSdkParams.adBean.adId ?: return

        val resultBean = AdHolder()
        val ecpmData = AdValueInfo()
        val rewardedAd = MaxRewardedAd.getInstance(adId, activity)
        val adLoadListener = AppLovinRewardListener(
            adId,
            ecpmData,
            listener,
            resultBean,
            rewardedAd,
            adSdkParams
        )
        rewardedAd.setListener(adLoadListener)
        rewardedAd.setRevenueListener { ad: MaxAd ->
            LogUtils.i(
                "AdSdkApi",
                "[adId:$adId] -- AppLovinRewardLoader.onAdRevenuePaid, adPlacement: " + ad.placement + ", revenue: " + ad.revenue + ", revenuePrecision: " + ad.revenuePrecision
            )
            // The paid revenue is written into the same ecpmData that the load callback put into
            // resultBean, so the holder passed below carries it.
            ecpmData.revenue = ad.revenue
            listener.onRevenueListener(ecpmData, resultBean)
        }
        // Loading starts only after both listeners are set, so no early callback is missed.
        rewardedAd.loadAd()
    }
}
