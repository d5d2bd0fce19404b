package ad.util

import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import android.app.Activity
import app.ads.AdHolder
import app.ads.AdValueInfo

/**
 * The caller's listener for [BoostAds.showInterstitialAd]: it hands every event on to the caller and, once the
 * ad has loaded, shows it at the same position (as showRewardAd's AdExtra does through shouldRetryShow).
 */
internal class ShowWhenLoaded(
    private val activity: Activity,
    private val adPos: Int,
    private val listener: AdSdkListener
) : AdSdkListener() {

    override fun onAdInfoFinish(holder: AdHolder): Boolean {
        val result = listener.onAdInfoFinish(holder)
        if (!activity.isDestroyed) {
            AdSdkApi.getInstance().showSdkAd(adPos, activity)
        }
        return result
    }

    override fun onAdFail(code: Int, msg: String?) = listener.onAdFail(code, msg)

    override fun onRevenue(value: AdValueInfo, holder: AdHolder) = listener.onRevenue(value, holder)

    override fun onAdVisibility(visible: Boolean, holder: AdHolder) = listener.onAdVisibility(visible, holder)

    override fun onAdShow(holder: AdHolder) = listener.onAdShow(holder)

    override fun onAdDisplay(holder: AdHolder) = listener.onAdDisplay(holder)

    override fun onAdClick(holder: AdHolder) = listener.onAdClick(holder)

    override fun onAdClose(holder: AdHolder) = listener.onAdClose(holder)

    override fun onAdComplete() = listener.onAdComplete()

    override fun onShowFailed() = listener.onShowFailed()

    override fun onAdRewarded(rewarded: Boolean, holder: AdHolder) = listener.onAdRewarded(rewarded, holder)
}
