/*
 * Treats detachment of the Bigo banner view from its window as the ad being closed.
 */
package ads.loader

import ad.sdk.api.AdSdkListener
import android.view.View
import app.ads.AdHolder
import sg.bigo.ads.api.BannerAd
import ad.log.LogUtils

/**
 * Bigo Banner 广告视图附加状态监听器
 */
class BigoBannerAttachListener(private val adId: String, private val listener: AdSdkListener, private val holder: AdHolder, private val ad: BannerAd) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        LogUtils.i("AdSdkApi", "[adId:" + adId + "] -- " + "BigoBannerAdLoader.onAdClosed")
        listener.onAdClosed(holder)
        // The ad is destroyed only after the close has been reported, and reattaching the view
        // triggers nothing because the attach callback is empty.
        ad.destroy()
    }
}
