/*
 * Handles the result of a Kwai rewarded-ad load. On success it fills the shared AdValueInfo from
 * the ad's price string, puts it into the AdHolder with the ad, the params and the load time, and
 * reports success. On failure it releases the owner's loader before reporting an error.
 * KwaiRewardLoader creates it together with a KwaiRewardListener that shares the same holder.
 */
package ads.reward

import app.ads.AdHolder
import app.ads.AdValueInfo
import ad.sdk.api.AdSdkListener
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd
import com.kwai.network.sdk.loader.common.interf.AdLoadListener
import params.AdSdkParams
import utils.LogUtils

class KwaiLoadListener(
    private val adId: String,
    private val owner: KwaiRewardLoader,
    private val listener: AdSdkListener,
    private val ecpmData: AdValueInfo,
    private val resultBean: AdHolder,
    private val adSdkParams: AdSdkParams
) : AdLoadListener<KwaiRewardAd> {

    override fun onAdLoadSuccess(p0: String?, p1: KwaiRewardAd) {
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onAdLoaded--[placement_id:${p0}]-----------[price:${p1.price}]")
        // This replaces the ad id that KwaiRewardLoader set with the placement id from the
        // callback, which may be null.
        ecpmData.unitId = p0
        // The price arrives as a string; text that is not a number gives 0.0. For example, "5.2"
        // gives a score of 5.2 and revenue of 0.0052.
        ecpmData.score = p1.price.toDoubleOrNull() ?: 0.0
        ecpmData.revenue = (p1.price.toDoubleOrNull() ?: 0.0)/1000
        resultBean.score = ecpmData
        resultBean.adObject = p1
        resultBean.adData = adSdkParams
        resultBean.loadTime = System.currentTimeMillis()
        listener.onSuccess(resultBean)
    }

    override fun onAdLoadStart(p0: String?) {

    }

    override fun onAdLoadFailed(p0: String?, p1: KwaiError) {
        LogUtils.i("AdSdkApi", "[adId:${adId}] -- KwaiRewardAdLoader.onAdLoadFailed-----" + p1.code + "---" + p1.msg)
        // The loader is released before the caller hears of the failure, so a retry from inside
        // onFail starts with no loader held.
        owner.releaseLoader()
        // The code is always -1; the placement id and the Kwai error are put into the message
        // text.
        listener.onFail(-1, "onAdLoadFailed---" + p0 + "---" + p1)
    }
}
