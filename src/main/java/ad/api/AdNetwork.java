package ad.api;

/**
 * The network of an ad source. One enum for the names ad.sdk.bean, ad.sdk.params and app.ads (typealiases).
 */
public enum AdNetwork {
    ADMOB, APPLOVIN, TTAD, MBAD, FBAD, KWAIAD, BIGOAD
}
