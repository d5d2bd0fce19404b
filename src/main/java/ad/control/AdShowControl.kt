/*
 * Displays an already loaded ad from an AdHolder. It picks a network-specific wrapper from
 * adSlot.network and then acts on adSlot.format. The first showAd takes an optional container. The
 * second requires one and passes an isNative flag, which the ADMOB and BIGOAD helpers use to
 * choose between a native ad and a native banner. Full-screen formats are shown through the
 * activity. View formats detach the ad view from any old parent, clear the container, add the view
 * and make the container visible. Unknown networks throw, and unhandled formats do nothing.
 */
package ad.control

import ad.banner.AdController
import ad.nativeview.AdResultView
import ad.sdk.bean.AdFormat
import ad.sdk.bean.AdNetwork
import ad.util.LogUtils
import ad.wrapper.bigo.BigoAdWrapper
import ad.wrapper.facebook.FacebookAdWrapper
import ad.wrapper.kwai.KwaiAdWrapper
import ads.view.AdWrapper
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.AdHolder
import app.ads2.AdDisplay

object AdShowControl {
    /**
     * Tag passed to LogUtils by every method in this object.
     */
    private const val TAG = "AdShowControl"

    /**
     * 展示广告接口
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     */
    @JvmStatic
    fun showAd(adInfoBean: AdHolder, activity: Activity, group: ViewGroup?) {
        // A null adData or adSlot makes type null, which falls through to the else branch and
        // throws.
        val type = adInfoBean.adData?.adSlot?.network
        LogUtils.log(TAG, "开始展示广告----type=$type")
        // KWAIAD is handled only by this overload; the container-based overload below throws for
        // it.
        when (type) {
            AdNetwork.ADMOB -> {
                showAdmob(adInfoBean, activity, group)
            }

            AdNetwork.APPLOVIN -> {
                showApplovin(adInfoBean, activity, group, false)
            }

            AdNetwork.TTAD -> {
                showTencentAd(adInfoBean, activity, group)
            }

            AdNetwork.MBAD -> {
                showMintegralAd(adInfoBean, activity, group)
            }

            AdNetwork.FBAD -> {
                showFacebookAd(adInfoBean, activity, group)
            }

            AdNetwork.KWAIAD -> {
                showKwaiAd(adInfoBean, activity, group)
            }

            AdNetwork.BIGOAD -> {
                showBigoAd(adInfoBean, activity, group)
            }

            else -> {
                // Any network not listed here, including null, throws with no message, so callers
                // must pass only holders whose network is one of these seven.
                throw IllegalStateException()
            }
        }
    }

    /**
     * 展示Admob广告
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     */
    private fun showAdmob(adInfoBean: AdHolder, activity: Activity, group: ViewGroup?) {
        LogUtils.log(TAG, "showAdmobAd")
        val adDisplay = AdDisplay(adInfoBean)
        // A null format reaches the empty null branch, so nothing is shown and no error is raised.
        when (adInfoBean.adData?.adSlot?.format) {
            AdFormat.SPLASH -> {
                adDisplay.showAppOpen(activity)
            }
            AdFormat.BANNER -> {
                // Banner needs a container; a null group throws NullPointerException here before
                // anything is changed.
                group!!
                val adView = adDisplay.adView
                (adView.parent as? ViewGroup)?.removeAllViews()
                group.removeAllViews()
                group.addView(adView)
                group.visibility = View.VISIBLE
            }
            AdFormat.INTERSTITIAL -> {
                adDisplay.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                adDisplay.showRewarded(activity)
            }
            // NATIVE and NATIVE_TEMPLATE do nothing on this path; ADMOB native display goes
            // through the second showAd overload into showAdmobNative.
            AdFormat.NATIVE -> {
            }
            AdFormat.NATIVE_TEMPLATE -> {
            }
            AdFormat.INTERSTITIAL_REWARD -> {
                adDisplay.showRewardedInterstitial(activity)
            }
            null -> {}
        }
    }

    /**
     * 展示原生广告
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     * @param isNative  高度自定义的模板广告
     */
    private fun showAdmobNative(
        adInfoBean: AdHolder, activity: Activity, group: ViewGroup, isNative: Boolean
    ) {
        LogUtils.log(TAG, "showAdmobAd")
        val adDisplay = AdDisplay(adInfoBean)
        // Only the NATIVE format is shown; NATIVE_TEMPLATE or any other format is silently ignored
        // even when reached through the native overload.
        if (adInfoBean.adData?.adSlot?.format == AdFormat.NATIVE) {
            if (isNative) {
                adDisplay.showNativeAd(activity, group)
            } else {
                adDisplay.showNativeBanner(activity, group)
            }
        }
    }

    /**
     * 展示Applovin广告
     *
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     */
    private fun showApplovin(
        adInfoBean: AdHolder,
        activity: Activity,
        group: ViewGroup?,
        isNative: Boolean,
    ) {
        LogUtils.log(TAG, "showApplovin")
        val adWrapper = AdWrapper(adInfoBean)
        // INTERSTITIAL_REWARD and a null format fall into the empty else branch.
        when (adInfoBean.adData?.adSlot?.format) {
            AdFormat.SPLASH -> {
                adWrapper.showAppOpen()
            }

            AdFormat.BANNER -> {
                group!!
                val adView = adWrapper.getAdView()
                (adView.parent as? ViewGroup)?.removeAllViews()
                // Here visibility is set before the view is added; the end state matches the other
                // banner branches.
                group.visibility = View.VISIBLE
                group.removeAllViews()
                group.addView(adView)
            }

            AdFormat.INTERSTITIAL -> {
                adWrapper.showInterstitial()
            }

            AdFormat.REWARD -> {
                adWrapper.showRewarded()
            }
            AdFormat.NATIVE -> {
                group!!
                // NATIVE and NATIVE_TEMPLATE both take the same getAttachedView result and place
                // it the same way.
                val nativeAdView = adWrapper.getAttachedView()
                group.visibility = View.VISIBLE
                (nativeAdView.parent as? ViewGroup)?.removeAllViews()
                group.removeAllViews()
                group.addView(nativeAdView)
            }

            AdFormat.NATIVE_TEMPLATE -> {
                group!!
                val nativeTemplateAdView = adWrapper.getAttachedView()
                group.visibility = View.VISIBLE
                (nativeTemplateAdView.parent as? ViewGroup)?.removeAllViews()
                group.removeAllViews()
                group.addView(nativeTemplateAdView)
            }
            else -> {}
        }
    }

    private fun showBigoAd(adInfoBean: AdHolder, activity: Activity, group: ViewGroup?) {
        LogUtils.log(TAG, "showAdmobAd")
        val adDisplay = BigoAdWrapper(adInfoBean)
        when (adInfoBean.adData?.adSlot?.format) {
            AdFormat.SPLASH -> {
                adDisplay.showSplash(activity)
            }
            AdFormat.BANNER -> {
                group!!
                val adView = adDisplay.bannerAd
                // The wrapper's adView() is read twice: once to find and clear the current parent,
                // once to add it to the container.
                var adContainer = adView.adView().parent
                if (adContainer is ViewGroup) adContainer.removeAllViews()
                group.removeAllViews()
                group.addView(adView.adView())
                group.visibility = View.VISIBLE
            }
            AdFormat.INTERSTITIAL -> {
                adDisplay.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                adDisplay.showRewarded(activity)
            }
            // BIGOAD native formats are shown only through showBigoNative, reached from the second
            // showAd overload.
            AdFormat.NATIVE -> {
            }
            AdFormat.NATIVE_TEMPLATE -> {
            }
            AdFormat.INTERSTITIAL_REWARD -> {
            }
            null -> {}
        }
    }

    private fun showBigoNative(
        adInfoBean: AdHolder, activity: Activity, group: ViewGroup, isNative: Boolean
    ) {
        LogUtils.log(TAG, "showAdmobAd")
        val adDisplay = BigoAdWrapper(adInfoBean)
        // Same rule as showAdmobNative: only NATIVE shows, with isNative choosing showNativeAd
        // over showNativeBanner.
        if (adInfoBean.adData?.adSlot?.format == AdFormat.NATIVE) {
            if (isNative) {
                adDisplay.showNativeAd(activity, group)
            } else {
                adDisplay.showNativeBanner(activity, group)
            }
        }
    }

    /**
     * 展示原生广告
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     * @param isNative  高度自定义的模板广告
     */
    @JvmStatic
    fun showAd(
        adInfoBean: AdHolder, activity: Activity, container: ViewGroup, isNative: Boolean,
    ) {
        val type = adInfoBean.adData?.adSlot?.network
        LogUtils.log(TAG, "开始展示广告----type=$type")
        when (type) {
            // ADMOB and BIGOAD use isNative to pick the display style, APPLOVIN receives the flag,
            // and TTAD, MBAD and FBAD ignore it.
            AdNetwork.ADMOB -> showAdmobNative(adInfoBean, activity, container, isNative)
            AdNetwork.APPLOVIN -> {
                showApplovin(adInfoBean, activity, container, isNative)
            }

            AdNetwork.TTAD -> {
                showTencentAd(adInfoBean, activity, container)
            }

            AdNetwork.MBAD -> {
                showMintegralAd(adInfoBean, activity, container)
            }

            AdNetwork.FBAD -> {
                showFacebookAd(adInfoBean, activity, container)
            }

            AdNetwork.BIGOAD -> {
                showBigoNative(adInfoBean, activity, container, isNative)
            }

            else -> {
                // KWAIAD and null both land here, so a native request for those throws
                // IllegalStateException.
                throw IllegalStateException()
            }
        }
    }

    /**
     * 展示Facebook广告
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     */
    private fun showFacebookAd(
        adInfoBean: AdHolder,
        activity: Activity,
        group: ViewGroup?,
    ) {
        LogUtils.log(TAG, "showFbAd")
        val adDisplay = FacebookAdWrapper(adInfoBean)
        when (adInfoBean.adData?.adSlot?.format) {
            AdFormat.SPLASH -> {
                // SPLASH only writes a log line; nothing is shown for FBAD splash.
                LogUtils.log(TAG, "fb no splash")
            }

            AdFormat.BANNER -> {
                group!!
                val adView = adDisplay.adView
                (adView.parent as? ViewGroup)?.removeAllViews()
                group.removeAllViews()
                group.addView(adView)
                group.visibility = View.VISIBLE
            }

            AdFormat.INTERSTITIAL -> {
                adDisplay.showInterstitial()
            }

            AdFormat.REWARD -> {
                adDisplay.showRewarded()
            }
            AdFormat.NATIVE -> {
                group!!
            }
            AdFormat.NATIVE_TEMPLATE -> {
            }
            AdFormat.INTERSTITIAL_REWARD -> {
            }
            null -> {}
        }
    }

    /**
     * 展示Kwai广告
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     */
    private fun showKwaiAd(adInfoBean: AdHolder, activity: Activity, group: ViewGroup?) {
        // Only INTERSTITIAL and REWARD show anything for KWAIAD; every other format, including
        // BANNER, is a no-op.
        LogUtils.log(TAG, "showFbAd")
        val adDisplay = KwaiAdWrapper(adInfoBean)
        when (adInfoBean.adData?.adSlot?.format) {
            AdFormat.SPLASH -> {
            }
            AdFormat.BANNER -> {
            }
            AdFormat.INTERSTITIAL -> {
                adDisplay.showInterstitial(activity)
            }

            AdFormat.REWARD -> {
                adDisplay.showRewarded(activity)
            }
            AdFormat.NATIVE -> {
            }
            AdFormat.NATIVE_TEMPLATE -> {
            }
            AdFormat.INTERSTITIAL_REWARD -> {
            }
            null -> {}
        }
    }

    /**
     * 展示Mintegral广告
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     */
    private fun showMintegralAd(adInfoBean: AdHolder, activity: Activity?, group: ViewGroup?) {
        LogUtils.log(TAG, "showMBAd")
        // Activity is nullable here, but the SPLASH, BANNER and NATIVE_TEMPLATE branches force it
        // non-null and throw NullPointerException when it is missing.
        val adDisplay = AdController(adInfoBean)
        when (adInfoBean.adData?.adSlot?.format) {
            AdFormat.SPLASH -> {
                // Splash needs both a non-null activity and a container.
                adDisplay.showSplash(activity!!, group!!)
            }
            AdFormat.BANNER -> {
                group!!
                val adView = adDisplay.createBannerView(activity!!)
                (adView.parent as? ViewGroup)?.removeAllViews()
                group.removeAllViews()
                // Unlike the other banner branches, the view is added with explicit params: full
                // container width and its own wrapped height.
                group.addView(adView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                group.visibility = View.VISIBLE
            }
            AdFormat.INTERSTITIAL -> {
                adDisplay.showInterstitial()
            }

            AdFormat.REWARD -> {
                adDisplay.showRewardVideo()
            }
            AdFormat.NATIVE -> {
                // MBAD NATIVE always throws IllegalAccessException, and the message points to
                // bindNativeAd, so callers must not send this format through either showAd.
                throw IllegalAccessException("待支持请使用bindNativeAd方法展示")
            }
            AdFormat.NATIVE_TEMPLATE -> {
                group!!
                val adView = adDisplay.createNativeView(activity!!)
                (adView.parent as? ViewGroup)?.removeAllViews()
                group.removeAllViews()
                group.addView(adView)
                group.visibility = View.VISIBLE
            }
            AdFormat.INTERSTITIAL_REWARD -> {
            }
            null -> {}
        }
    }

    /**
     * 展示TT广告
     * @param adInfoBean 广告数据
     * @param activity  activity
     * @param group     广告容器
     */
    private fun showTencentAd(adInfoBean: AdHolder, activity: Activity, group: ViewGroup?) {
        LogUtils.log(TAG, "showTTad")
        val adResultView = AdResultView(adInfoBean)
        when (adInfoBean.adData?.adSlot?.format) {
            AdFormat.SPLASH -> {
                adResultView.showAppOpenAd(activity)
            }

            AdFormat.BANNER -> {
                group!!
                val adResultBannerView = adResultView.getView()
                (adResultBannerView.parent as? ViewGroup)?.removeAllViews()
                group.removeAllViews()
                group.addView(adResultBannerView)
                group.visibility = View.VISIBLE
            }

            AdFormat.INTERSTITIAL -> {
                adResultView.showFullScreenVideo(activity)
            }

            AdFormat.REWARD -> {
                adResultView.showRewardVideo(activity)
            }
            AdFormat.NATIVE -> {
                // When createView returns null, the method returns early and leaves the
                // container's current children and visibility untouched.
                var nativeView = adResultView.createView(activity, group!!) ?: return
                group.visibility = View.VISIBLE
                (nativeView.parent as? ViewGroup)?.removeAllViews()
                group.removeAllViews()
                group.addView(nativeView)
            }
            // NATIVE_TEMPLATE, INTERSTITIAL_REWARD and a null format show nothing for TTAD.
            AdFormat.NATIVE_TEMPLATE -> {
            }
            AdFormat.INTERSTITIAL_REWARD -> {
            }
            null -> {}
        }
    }

}
