/*
 * Handles the TikTok express banner load by taking the first returned ad, attaching an interaction
 * listener and rendering it. Success is reported only after rendering succeeds, when the holder
 * receives the ad, its express view, the params and the load time. Load errors, an empty result
 * and render failures all reach onFail. A show reports both the show event and the revenue event.
 */
package ads.loader

import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import ad.params.AdSdkParams

class TikTokExpressListener(private val adId: String?, private val adResultListener: AdSdkListener,
                            private val adHolder: AdHolder, private val adSdkParams: AdSdkParams) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        adResultListener.onFail(code, message ?: "")
    }

    // The express ad is rendered first; its rendered view is the banner (AdResultView.view reads holder.adView).
    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        val ad = ads?.firstOrNull()
        // A null or empty list is a failure with code -1 and the message "no ad".
        if (ad == null) {
            adResultListener.onFail(-1, "no ad")
            return
        }
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                adResultListener.onAdClicked(adHolder)
            }

            override fun onAdShow(view: View?, type: Int) {
                adResultListener.onAdShowed(adHolder)
                adResultListener.onRevenueListener(adHolder.score, adHolder)
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                adResultListener.onFail(code, msg ?: "")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                adHolder.adObject = ad
                adHolder.adView = ad.expressAdView
                adHolder.adData = adSdkParams
                adHolder.loadTime = System.currentTimeMillis()
                adHolder.score.unitId = adId
                adResultListener.onSuccess(adHolder)
            }
        })
        // render() is called after the listener is set, so the render callbacks reach it.
        ad.render()
    }

}
