/*
 * Requests a full-screen video ad from TTAdSdk for the configured code id and reports only the
 * load outcome to the AdSdkListener. On success the holder gets the returned ad, the params, the
 * load time and the unit id. Both cache callbacks do nothing.
 */
package ad.adapter

import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import params.AdSdkParams
import util.LogUtils

class TikTokInterstitialAdapter : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // Falls back to the application context when no activity is still referenced.
        val context = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        // A null ad id means no request is made and the listener gets no callback.
        adSdkParams.adBean.adId?.let { adId ->
            val adManager = TTAdSdk.getAdManager()
            //step2: 创建TTAdNative对象,用于调用广告请求接口
            val ttAdNative = adManager.createAdNative(context)

            //step5:创建广告请求参数AdSlot,具体参数含义参考文档
            val adSlot = AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .build()
            val adHolder = AdHolder()
            val adValueInfo = AdValueInfo()
            adValueInfo.unitId = adId
            //step6:请求广告，调用加载全屏视频广告接口请求广告数据
            ttAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    LogUtils.i("AdSdkApi", "[adId:${adId}] -- TikTokInterstitialLoader.onAdFailedToLoad-----${code}---${message}")
                    // The SDK's own code is kept, and a null message is passed as an empty string.
                    listener.onFail(code, message ?: "")
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    LogUtils.i("AdSdkApi", "[adId:${adId}] -- TikTokInterstitialLoader.onAdLoaded")
                    adHolder.apply {
                        // The SDK delivers the ad as nullable, and it is stored exactly as given
                        // before onSuccess is called.
                        adObject = ad
                        adData = adSdkParams
                        loadTime = System.currentTimeMillis()
                        score.unitId = adId
                    }
                    listener.onSuccess(adHolder)
                }

                override fun onFullScreenVideoCached() {
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                }
            })
        }
    }
}
