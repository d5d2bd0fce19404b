/*
 * Forwards Bigo banner interaction callbacks to the SDK listener. Errors become show failures,
 * clicks pass through with the holder, and an impression counts as both the show and the revenue
 * event. Opened and closed callbacks are ignored, since closing is detected from view detachment.
 */
package ads.loader

import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.BannerAd
import ad.log.LogUtils

/**
 * Bigo Banner 广告交互监听器
 */
class BigoBannerInteractionListener(private val adId: String, private val listener: AdSdkListener, private val holder: AdHolder,
                                    private val ad: BannerAd) : AdInteractionListener {

    override fun onAdError(error: AdError) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "BigoBannerAdLoader.onAdShowFail")
        listener.onAdShowFail()
    }

    override fun onAdClicked() {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "BigoBannerAdLoader.onAdClicked")
        listener.onAdClicked(holder)
    }

    override fun onAdOpened() {}

    override fun onAdClosed() {}

    override fun onAdImpression() {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "BigoBannerAdLoader.onAdImpression")
        listener.onAdShowed(holder)
        // The logged price falls back to 0.0 when there is no bid. The revenue reported next is
        // holder.score, which is filled at load time.
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "BigoBannerAdLoader.onAdRevenuePaid, revenue: " + (ad.bid?.price ?: 0.0))

        listener.onRevenueListener(holder.score, holder)
    }
}
