package ads.loader

import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import com.bytedance.sdk.openadsdk.TTAdNative
import ad.params.AdSdkParams

/**
 * Passed to loadBannerExpressAd as the callback for a single-ad request. It carries the holder and
 * params for that request.
 */
class TikTokExpressListener(private val adId: String?, private val adResultListener: AdSdkListener,
                            private val adHolder: AdHolder, private val adSdkParams: AdSdkParams) : TTAdNative.NativeExpressAdListener {

}
