/*
 * Holds prebuilt MaxNativeAdViewBinder objects that map view ids in a layout to the native ad's
 * title, body, media, options and call-to-action slots. They are built once when the companion
 * initializes, and the same instance is returned on every call.
 */
package ads.view

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.cm.ad.sdk.R

/**
 * 原生广告绑定配置（MaxNativeAdViewBinder），预构建复用。
 */
class NativeAdBinders {
    companion object {
        // 常规
        fun getRegularBinder(): MaxNativeAdViewBinder = regularBinder

        /**
         * Maps no advertiser text or icon view, unlike compactBinder below, so native ads rendered
         * through it show only the title, body, media, options and button.
         */
        private val regularBinder: MaxNativeAdViewBinder =
            MaxNativeAdViewBinder
                .Builder(R.layout.applovin_native_ad)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build()

        // 带广告主与图标的布局
        private val compactBinder: MaxNativeAdViewBinder =
            MaxNativeAdViewBinder
                .Builder(R.layout.applovin_native_ad_l)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build()
    }
}
