/*
 * Requests one TikTok express banner sized by AdSizes and hands the result to
 * TikTokExpressListener. The holder's score is preset with the ad id as its unit id before
 * loading, so the revenue event can report it.
 */
package ads.loader

import ad.control.AdResultListener
import ad.nativeview.AdSizes
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import ad.params.AdSdkParams

class TikTokBannerLoader : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, adResultListener: AdSdkListener) {
        val context = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        val adId = adSdkParams.adBean.adId ?: return
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        // AdSizes.width and AdSizes.height are each read after a prepareSize() call on the params.
        adSdkParams.prepareSize()
        val width = AdSizes.width
        adSdkParams.prepareSize()
        val height = AdSizes.height
        // setAdCount(1) matches the listener, which uses only the first ad returned.
        val adSlot = AdSlot.Builder().setCodeId(adId)
            .setExpressViewAcceptedSize(
                width.toFloat(),
                height.toFloat()
            )
            .setAdCount(1)
            .build()

        val adHolder = AdHolder()
        val adValueInfo = AdValueInfo().apply { unitId = adId }
        adHolder.score = adValueInfo
        adNativeLoader.loadBannerExpressAd(adSlot,
            TikTokExpressListener(adId, adResultListener, adHolder, adSdkParams))
    }
}
