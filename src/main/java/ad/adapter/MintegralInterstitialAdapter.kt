/*
 * Loads a Mintegral interstitial through a handler built from the ad id and unit id, and forwards
 * its callbacks to the AdSdkListener with one AdHolder per request. The listener is set first, and
 * loading then starts with load(). Success is reported only once resources have loaded, not when
 * the campaign arrives. The handler itself is stored as the holder's ad object, so whoever shows
 * the ad works with the handler.
 */
package ad.adapter

import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import params.AdSdkParams
import util.LogUtils

class MintegralInterstitialAdapter : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // Uses the live activity if one is still referenced, otherwise the application context.
        val appContext = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        adSdkParams.adBean.adId?.let { adId ->
            adSdkParams.adBean.unitId?.let { unitId ->
                val adHolder = AdHolder()
                val adValueInfo = AdValueInfo()
                val newInterstitialHandler = MBNewInterstitialHandler(appContext, adId, unitId)
                newInterstitialHandler.setInterstitialVideoListener(object : NewInterstitialListener {
                    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
                    }

                    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- MintegralInterstitialLoader.onAdLoaded")
                        // The score records the ad id, not the unit id, and this adapter sets no
                        // price on it before revenue is reported on show.
                        adValueInfo.unitId = adId
                        adHolder.apply {
                            score = adValueInfo
                            adObject = newInterstitialHandler
                            adData = adSdkParams
                            loadTime = System.currentTimeMillis()
                        }
                        listener.onSuccess(adHolder)
                    }

                    override fun onResourceLoadFail(ids: MBridgeIds?, errorMsg: String?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- MintegralInterstitialLoader.onAdLoadFailed-----${errorMsg}")
                        // This callback supplies no error code, so -1 is passed along with the
                        // message, or an empty string when the message is null.
                        listener.onFail(-1, errorMsg ?: "")
                    }

                    override fun onAdShow(ids: MBridgeIds?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- MintegralInterstitialLoader.onAdDisplayed")
                        listener.onAdShowed(adHolder)
                        // Revenue is reported on every show, right after onAdShowed.
                        listener.onRevenueListener(adHolder.score, adHolder)
                    }

                    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- MintegralInterstitialLoader.onAdClosed")
                        listener.onAdClosed(adHolder)
                    }

                    override fun onShowFail(ids: MBridgeIds?, errorMsg: String?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- MintegralInterstitialLoader.onAdDisplayFailed")
                        listener.onAdShowFail()
                    }

                    override fun onAdClicked(ids: MBridgeIds?) {
                        LogUtils.i("AdSdkApi", "[adId:${adId}] -- MintegralInterstitialLoader.onAdClicked")
                        listener.onAdClicked(adHolder)
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {
                        // Video completion is passed on separately from the close; the
                        // reward-close and end-card callbacks are ignored.
                        listener.onPlayComplete(adHolder)
                    }

                    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {
                    }
                })
                newInterstitialHandler.load()
            }
        }
    }
}
