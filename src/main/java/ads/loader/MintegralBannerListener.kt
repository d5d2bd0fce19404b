/*
 * Bridges Mintegral banner view callbacks to the SDK listener. A successful load stores the
 * placement id in the value info, makes it the holder's score, and puts the ids, view and params
 * into the holder. A failure reports code 1005 with the SDK's reason and releases the view.
 * Clicks, logged impressions and banner closes are forwarded with the holder, while full-screen
 * and leave-app events are ignored.
 */
package ads.loader

import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import ad.params.AdSdkParams
import ad.log.LogUtils

/**
 * Mintegral Banner 广告加载监听器
 */
class MintegralBannerListener(private val adId: String?, private val listener: AdSdkListener?, private val view: MBBannerView,
                              private val valueInfo: AdValueInfo, private val holder: AdHolder, private val adSdkParams: AdSdkParams) : BannerAdListener {

    override fun onLoadSuccessed(ids: MBridgeIds) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onLoadSuccessed")
        valueInfo.unitId = ids.placementId
        holder.score = valueInfo
        holder.bridgeIds = ids
        holder.adObject = view
        holder.adData = adSdkParams
        holder.loadTime = System.currentTimeMillis()
        listener?.onSuccess(holder)
    }

    override fun onLoadFailed(ids: MBridgeIds, code: String) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onLoadFailed")
        // The fixed code 1005 is sent because this callback gives the failure only as a string.
        listener?.onFail(1005, code)
        if (null != view) view.release()
    }

    override fun onClick(ids: MBridgeIds) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onClick")
        listener?.onAdClicked(holder)
    }

    override fun showFullScreen(ids: MBridgeIds) {}
    override fun closeFullScreen(ids: MBridgeIds) {}
    override fun onLeaveApp(ids: MBridgeIds) {}
    override fun onLogImpression(ids: MBridgeIds) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onLogImpression")
        // Unlike the other banner listeners shown, an impression here reports no revenue event.
        if (null != listener) listener.onAdShowed(holder)
    }

    override fun onCloseBanner(ids: MBridgeIds) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "MbAdBannerLoader.onCloseBanner")
        listener?.onAdClosed(holder)
    }
}
