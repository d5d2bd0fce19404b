/*
 * Maps each ad network to the loaders it serves per format, and builds a new loader for every
 * load. from(network) finds the network's AdPlatform, getLoader(format) wraps that format's
 * factory in a Loader, and Loader.load builds a new loader and starts it with onResult(params,
 * listener). The table is built once, when the companion is first used, and never changes
 * afterwards. Every AdNetwork value has an entry, but each network serves only some formats.
 */
package ad.control

import ad.adapter.AdmobInterstitialLoader
import ad.adapter.AppLovinInterstitialLoader
import ad.adapter.BigoInterstitialAdapter
import ad.adapter.FacebookInterstitialAdapter
import ad.adapter.KwaiInterstitialAdapter
import ad.adapter.MintegralInterstitialAdapter
import ad.adapter.TikTokInterstitialAdapter
import ad.api.AdFormat
import ad.api.AdNetwork
import ad.sdk.api.AdSdkListener
import ads.loader.AdmobBannerLoader
import ads.loader.AppLovinBannerLoader
import ads.loader.BigoBannerLoader
import ads.loader.FacebookBannerLoader
import ads.loader.MintegralBannerLoader
import ads.loader.TikTokBannerLoader
import ads.reward.AdmobRewardLoader
import ads.reward.AdmobRewardedInterstitialLoader
import ads.reward.AppLovinRewardLoader
import ads.reward.BigoRewardLoader
import ads.reward.FacebookRewardLoader
import ads.reward.KwaiRewardLoader
import app.ads.loader.AdmobNativeAdLoader
import app.ads.loader.AppLovinNativeLoader
import app.ads3.AdmobSplashLoader
import app.ads3.AppLovinSplashLoader
import app.ads3.BigoSplashAdapter
import app.ads3.MintegralSplashAdapter
import app.ads3.TikTokSplashAdapter
import params.AdSdkParams

/**
 * One network's loaders by format. [getLoader] hands AdSdkApi a [Loader] that makes a fresh loader of the
 * network's class for every load (some loaders keep per-load state).
 */
class AdPlatform private constructor(private val loaders: Map<AdFormat, () -> AdResultListener>) {

    /**
     * Returns null when this network has no loader for the format. For example, KWAIAD has none
     * for BANNER, and only APPLOVIN serves NATIVE_TEMPLATE.
     */
    fun getLoader(format: AdFormat): Loader? = loaders[format]?.let { Loader(it) }

    /**
     * Holds only the factory, so keeping a Loader does not hold any SDK object.
     */
    class Loader(private val create: () -> AdResultListener) {
        fun load(params: AdSdkParams, listener: AdSdkListener) {
            // Calls the factory on each load, so two loads of the same format never share a loader
            // instance or its per-load state. The loader reports its outcome through the listener
            // it is handed here.
            create().onResult(params, listener)
        }
    }

    companion object {
        /**
         * AppLovin's NATIVE and NATIVE_TEMPLATE use the same loader class. AdMob has a separate
         * rewarded-interstitial loader, and no other network lists INTERSTITIAL_REWARD.
         */
        private val platforms: Map<AdNetwork, AdPlatform> = mapOf(
            AdNetwork.ADMOB to AdPlatform(
                mapOf(
                    AdFormat.INTERSTITIAL to { AdmobInterstitialLoader() },
                    AdFormat.BANNER to { AdmobBannerLoader() },
                    AdFormat.REWARD to { AdmobRewardLoader() },
                    AdFormat.INTERSTITIAL_REWARD to { AdmobRewardedInterstitialLoader() },
                    AdFormat.SPLASH to { AdmobSplashLoader() },
                    AdFormat.NATIVE to { AdmobNativeAdLoader() },
                )
            ),
            AdNetwork.APPLOVIN to AdPlatform(
                mapOf(
                    AdFormat.INTERSTITIAL to { AppLovinInterstitialLoader() },
                    AdFormat.BANNER to { AppLovinBannerLoader() },
                    AdFormat.REWARD to { AppLovinRewardLoader() },
                    AdFormat.SPLASH to { AppLovinSplashLoader() },
                    AdFormat.NATIVE to { AppLovinNativeLoader() },
                    AdFormat.NATIVE_TEMPLATE to { AppLovinNativeLoader() },
                )
            ),
            AdNetwork.BIGOAD to AdPlatform(
                mapOf(
                    AdFormat.INTERSTITIAL to { BigoInterstitialAdapter() },
                    AdFormat.BANNER to { BigoBannerLoader() },
                    AdFormat.REWARD to { BigoRewardLoader() },
                    AdFormat.SPLASH to { BigoSplashAdapter() },
                )
            ),
            AdNetwork.FBAD to AdPlatform(
                mapOf(
                    AdFormat.INTERSTITIAL to { FacebookInterstitialAdapter() },
                    AdFormat.BANNER to { FacebookBannerLoader() },
                    AdFormat.REWARD to { FacebookRewardLoader() },
                )
            ),
            AdNetwork.KWAIAD to AdPlatform(
                mapOf(
                    AdFormat.INTERSTITIAL to { KwaiInterstitialAdapter() },
                    AdFormat.REWARD to { KwaiRewardLoader() },
                )
            ),
            AdNetwork.MBAD to AdPlatform(
                mapOf(
                    AdFormat.INTERSTITIAL to { MintegralInterstitialAdapter() },
                    AdFormat.BANNER to { MintegralBannerLoader() },
                    AdFormat.SPLASH to { MintegralSplashAdapter() },
                )
            ),
            AdNetwork.TTAD to AdPlatform(
                mapOf(
                    AdFormat.INTERSTITIAL to { TikTokInterstitialAdapter() },
                    AdFormat.BANNER to { TikTokBannerLoader() },
                    AdFormat.SPLASH to { TikTokSplashAdapter() },
                )
            ),
        )

        /**
         * Marked JvmStatic so Java callers can write AdPlatform.from(network) without going
         * through Companion.
         */
        @JvmStatic
        fun from(network: AdNetwork): AdPlatform? = platforms[network]
    }
}
