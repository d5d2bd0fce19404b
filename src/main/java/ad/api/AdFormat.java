package ad.api;

/**
 * The format of an ad source. One enum for the names ad.sdk.bean, ad.sdk.params and app.ads (typealiases).
 */
public enum AdFormat {
    SPLASH, BANNER, INTERSTITIAL, REWARD, NATIVE, NATIVE_TEMPLATE, INTERSTITIAL_REWARD
}
