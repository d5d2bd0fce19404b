/*
 * Receives the Bigo banner load result. On success it fills the shared holder with the bid, ad and
 * params, reports success, then wires the interaction and view-attach listeners that carry the
 * ad's later events. On error it forwards the SDK's code and message as a failure.
 */
package ads.loader

import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import ad.params.AdSdkParams
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.BannerAd
import ad.log.LogUtils

/**
 * Bigo Banner 广告加载监听器
 */
class BigoBannerLoadListener(private val adId: String, private val listener: AdSdkListener,
                             private val holder: AdHolder, private val adSdkParams: AdSdkParams) : AdLoadListener<BannerAd?> {

    override fun onAdLoaded(ad: BannerAd) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "BigoBannerAdLoader.onAdLoaded")

        holder.score.unitId = adId
        holder.score.score = ad.bid?.price ?: 0.0
        holder.adObject = ad
        holder.adData = adSdkParams
        holder.loadTime = System.currentTimeMillis()

        // Revenue is the bid price divided by 1000, so a price of 2.5 gives 0.0025. Without a bid,
        // both score and revenue are 0.0.
        holder.score.revenue = (ad.bid?.price ?: 0.0) / 1000.0

        listener.onSuccess(holder)

        // 设置广告交互监听器
        ad.adInteractionListener = BigoBannerInteractionListener(adId, listener, holder, ad)
        // 监听广告视图的附加状态变化
        ad.adView().addOnAttachStateChangeListener(BigoBannerAttachListener(adId, listener, holder, ad))

    }

    override fun onError(error: AdError) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "BigoBannerAdLoader.onAdFailedToLoad" + error.code + "---" + error.message)
        listener.onFail(error.code, error.message)
    }
}
