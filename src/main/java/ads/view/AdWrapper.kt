/*
 * Wraps one loaded ad holder and hands out its ad object in a typed form: as a view to embed, or
 * through a show call for full-screen ads. Each accessor reads adObject again and uses check, so
 * an ad of the wrong kind throws IllegalStateException instead of failing on a cast.
 * getAttachedView also links the view's window attach and detach to the SDK-wide view listener and
 * to the ad data's own callback.
 */
package ads.view

import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import ad.sdk.api.AdSdkApi
import app.ads.AdHolder

/**
 * 广告结果包装。
 * - getAdView / getAttachedView：取 banner/native 视图；getAttachedView 同时挂附着/脱离回调。
 * - showInterstitial / showRewarded / showAppOpen：展示全屏广告。
 * 广告实例类型不符时抛出 IllegalStateException。
 */
class AdWrapper(private val resultBean: AdHolder) {

    fun getAdView(): MaxAdView {
        val adObject = resultBean.adObject
        check(adObject is MaxAdView)
        return adObject
    }

    fun getAttachedView(): View {
        val adObject = resultBean.adObject
        check(adObject is View)
        // On attach the SDK-wide listener runs before the ad's own callback, and on detach the
        // order is reversed, so the global listener sees the ad first and last. Both steps are
        // skipped while adData is null.
        adObject.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                resultBean.adData?.let { AdSdkApi.getViewListener()?.onAdViewAttached(it, resultBean) }
                resultBean.adData?.getViewCallback()?.onAttached(resultBean)
            }

            override fun onViewDetachedFromWindow(v: View) {
                resultBean.adData?.getViewCallback()?.onDetached(resultBean)
                resultBean.adData?.let { AdSdkApi.getViewListener()?.onAdViewDetached(it, resultBean) }
            }
        })
        return adObject
    }

    /** 展示插屏广告 */
    fun showInterstitial() {
        val ad = resultBean.adObject
        check(ad is MaxInterstitialAd)
        ad.showAd()
    }

    /** 展示激励视频广告 */
    fun showRewarded() {
        val ad = resultBean.adObject
        check(ad is MaxRewardedAd)
        ad.showAd()
    }

    /** 展示开屏广告 */
    fun showAppOpen() {
        val ad = resultBean.adObject
        check(ad is MaxAppOpenAd)
        // Unlike the interstitial and rewarded paths, app-open shows only when isReady is true,
        // and otherwise the call does nothing.
        if (ad.isReady) ad.showAd()
    }

}
