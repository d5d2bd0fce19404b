/*
 * Builds a Facebook AdView sized from the params' size config, or from the shared AdSizeConfig
 * instance when none is set. It attaches the detach-as-close listener and starts the load with
 * FacebookAdListener. Both listeners share one holder, so clicks, shows and closes all refer to
 * the same object.
 */
package ads.loader

import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import ad.params.AdSdkParams
import ad.config.AdSizeConfig

class FacebookBannerLoader : AdResultListener {
    override fun onResult(adSdkParams: AdSdkParams, adResultListener: AdSdkListener) {
        val context = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        val adId = adSdkParams.adBean.adId ?: return
        val adHolder = AdHolder()
        val adsSize = adSdkParams.adSizeConfig ?: AdSizeConfig.getInstance()
        val adView = com.facebook.ads.AdView(context, adId, adsSize.getAdSize())
        val adListener: FacebookAdListener = FacebookAdListener(adId, adResultListener, adHolder,
            adView, adSdkParams)
        adView.addOnAttachStateChangeListener(FacebookAttachListener(adResultListener, adHolder))
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build())
    }
}
