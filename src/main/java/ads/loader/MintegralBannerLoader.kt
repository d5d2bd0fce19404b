/*
 * Creates and configures a Mintegral banner view, then loads it with a MintegralBannerListener
 * holding a fresh holder and value info. Both the ad id and the unit id must be present; otherwise
 * the call returns without any callback.
 */
package ads.loader

import ad.control.AdResultListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import com.mbridge.msdk.out.MBBannerView
import ad.params.AdSdkParams
import ad.banner.AdConfig

/**
 * Mintegral Banner 广告加载器
 */
class MintegralBannerLoader : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        val context = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext()
        val adId = adSdkParams.adBean.adId ?: return
        val unitId = adSdkParams.adBean.unitId ?: return
        val adHolder = AdHolder()
        val adValueInfo = AdValueInfo()
        val bannerView = MBBannerView(context) //含有上下文的参数
        val adsSize = adSdkParams.bannerConfig ?: AdConfig.getInstance
        // The size comes from the params' banner config or from the shared AdConfig, and a null
        // bannerSize throws here.
        bannerView.init(adsSize.bannerSize!!, adId, unitId)
        //自己的广告位展现 close 按钮
        bannerView.setAllowShowCloseBtn(adsSize.enabled)
        // A refreshSeconds value of zero or less leaves the SDK's refresh setting untouched.
        if (adsSize.refreshSeconds > 0) {
            //设置banner自动刷新频次
            bannerView.setRefreshTime(adsSize.refreshSeconds)
        }
        //设置加载监听
        bannerView.setBannerAdListener(MintegralBannerListener(adId, listener, bannerView, adValueInfo, adHolder, adSdkParams))
        //加载广告
        bannerView.load()
    }
}
