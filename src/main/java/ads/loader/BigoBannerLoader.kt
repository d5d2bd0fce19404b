/*
 * Starts a standard-size Bigo banner load for the slot named in the params. The results come back
 * through BigoBannerLoadListener, which holds the fresh AdHolder for all later events.
 */
package ads.loader

import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import ad.params.AdSdkParams
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BigoBannerLoader : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        val context = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        // A null ad id ends the call with no callback to the listener at all, and prepare() is not
        // run.
        val adId = adSdkParams.adBean.adId ?: return
        adSdkParams.prepare()
        val bannerSize = AdSize.BANNER
        val holder = AdHolder()
        val request = BannerAdRequest.Builder().withSlotId(adId).withAdSizes(bannerSize).build()
        val loader = BannerAdLoader.Builder()
            .withAdLoadListener(BigoBannerLoadListener(adId, listener, holder, adSdkParams))
            .build()
        loader.loadAd(request)
    }
}
