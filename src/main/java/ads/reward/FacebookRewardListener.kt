package ads.reward

import app.ads.AdHolder
import ad.sdk.api.AdSdkListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import params.AdSdkParams

/**
 * Holds the AdHolder and ad the loader created, so callbacks report on that pair.
 */
class FacebookRewardListener(
    private val adId: String,
    private val listener: AdSdkListener,
    private val resultBean: AdHolder,
    private val rewardedVideoAd: RewardedVideoAd,
    private val adSdkParams: AdSdkParams
) : RewardedVideoAdListener
