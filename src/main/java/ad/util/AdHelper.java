/*
 * Turns an ad holder or ad request params into the strings used when reporting: a network name, a
 * format code, a label or key for the ad format, and an ad unit id. Methods taking AdHolder first
 * look at the holder's max ad, when one is present, and read names and ids from it. Otherwise they
 * fall back to the network in the request's config, or to the concrete Google Mobile Ads object
 * the holder carries. Methods taking AdSdkParams read only its config, type or listener. Every
 * method is static and no state is kept between calls.
 */
package ad.util;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import params.AdSdkParams;
import app.ads.AdHolder;
import app.boost.LogUtils;

public class AdHelper {

    /**
     * Returns the max ad's network name in lower case when there is a max ad; without one, maps
     * the configured network enum to a fixed name, e.g. ADMOB gives "admob" and KWAIAD gives
     * "Kwai", so the casing of results is not uniform.
     */
    public static String getAdNetworkName(AdHolder adData) {
        if (adData.getMaxAd() != null) {
            if (adData.getMaxAd().getNetworkName() != null && !adData.getMaxAd().getNetworkName().isEmpty()) {
                return adData.getMaxAd().getNetworkName().toLowerCase();
            } else {
                // A max ad with a null or empty network name yields "unKnown", spelled with a
                // capital K, unlike the fallback "unknown" returned below.
                return "unKnown";
            }
        } else {
            // Without a max ad, getAdData() and its config must be non-null or this line throws.
            if (adData.getAdData().getConfig().getNetwork() == ad.api.AdNetwork.APPLOVIN)
                return "applovin";
            else if (adData.getAdData().getConfig().getNetwork() == ad.api.AdNetwork.ADMOB)
                return "admob";
            else if (adData.getAdData().getConfig().getNetwork() == ad.api.AdNetwork.TTAD)
                return "TTAD";
            else if (adData.getAdData().getConfig().getNetwork() == ad.api.AdNetwork.MBAD)
                return "MBAD";
            else if (adData.getAdData().getConfig().getNetwork() == ad.api.AdNetwork.FBAD)
                return "FBAD";
            else if (adData.getAdData().getConfig().getNetwork() == ad.api.AdNetwork.KWAIAD)
                return "Kwai";
            else if (adData.getAdData().getConfig().getNetwork() == ad.api.AdNetwork.BIGOAD)
                return "Bigo";
        }
        // Reached only when there is no max ad and the network matches none of the seven listed
        // values.
        return "unknown";
    }


    // Maps the internal ad type id to its reporting code.
    public static String getAdFormatCode(AdSdkParams adData) {
        // Each id is tested in turn; for example type 7 returns "4", types 4 and 5 both return
        // "7", and type 15 returns "12".
        if (adData.getAdType() == 1) {
            return "1";
        } else if (adData.getAdType() == 2) {
            return "2";
        } else if (adData.getAdType() == 3) {
            return "3";
        } else if (adData.getAdType() == 7) {
            return "4";
        } else if (adData.getAdType() == 9) {
            return "5";
        } else if (adData.getAdType() == 11) {
            return "6";
        } else if (adData.getAdType() == 4 || adData.getAdType() == 5) {
            return "7";
        } else if (adData.getAdType() == 8) {
            return "8";
        } else if (adData.getAdType() == 12) {
            return "9";
        } else if (adData.getAdType() == 13) {
            return "10";
        } else if (adData.getAdType() == 15) {
            return "12";
        } else if (adData.getAdType() == 16) {
            return "13";
        } else if (adData.getAdType() == 6) {
            return "14";
        } else if (adData.getAdType() == 10) {
            return "15";
        } else if (adData.getAdType() == 22) {
            return "16";
        } else if (adData.getAdType() == 18) {
            return "17";
        } else if (adData.getAdType() == 23) {
            return "18";
        } else if (adData.getAdType() == 17) {
            return "19";
        } else if (adData.getAdType() == 19) {
            return "20";
        } else if (adData.getAdType() == 20) {
            return "21";
        } else if (adData.getAdType() == 21) {
            return "22";
        } else if (adData.getAdType() == 24) {
            return "25";
        } else if (adData.getAdType() == 25) {
            return "26";
        } else if (adData.getAdType() == 26) {
            return "27";
        } else if (adData.getAdType() == 27) {
            return "28";
        } else if (adData.getAdType() == 28) {
            return "29";
        } else if (adData.getAdType() == 29) {
            return "30";
        } else {
            // Unmatched ids keep their number in the result, e.g. type 14 gives "unknown 14".
            return "unknown " + adData.getAdType();
        }
    }

    /**
     * Same mapping as the no-max-ad branch of getAdNetworkName, read straight from the params'
     * config.
     */
    public static String getNetworkLabel(AdSdkParams adData) {
        if (adData.getConfig().getNetwork() == ad.api.AdNetwork.APPLOVIN) return "applovin";
        else if (adData.getConfig().getNetwork() == ad.api.AdNetwork.ADMOB) return "admob";
        else if (adData.getConfig().getNetwork() == ad.api.AdNetwork.TTAD) return "TTAD";
        else if (adData.getConfig().getNetwork() == ad.api.AdNetwork.MBAD) return "MBAD";
        else if (adData.getConfig().getNetwork() == ad.api.AdNetwork.FBAD) return "FBAD";
        else if (adData.getConfig().getNetwork() == ad.api.AdNetwork.KWAIAD) return "Kwai";
        else if (adData.getConfig().getNetwork() == ad.api.AdNetwork.BIGOAD) return "Bigo";
        else return "unknown";
    }

    /**
     * Returns a Chinese display label for the configured format; NATIVE and NATIVE_TEMPLATE share
     * one label, and any other format gives "unknown".
     */
    public static String getAdTypeLabel(AdSdkParams adData) {
        if (adData.getConfig().getFormat() == ad.api.AdFormat.SPLASH) return "开屏";
        else if (adData.getConfig().getFormat() == ad.api.AdFormat.REWARD) return "激励视频";
        else if (adData.getConfig().getFormat() == ad.api.AdFormat.INTERSTITIAL) return "插屏";
        else if (adData.getConfig().getFormat() == ad.api.AdFormat.NATIVE || adData.getConfig().getFormat() == ad.api.AdFormat.NATIVE_TEMPLATE)
            return "信息流";
        else return "unknown";
    }

    /**
     * Picks the unit id from the max ad when there is one, otherwise from the concrete ad object;
     * returns an empty string when nothing matches.
     */
    public static String getAdUnitId(AdHolder adData) {
        String blockId = "";
        if (adData.getMaxAd() != null) {
            if (adData.getMaxAd().getNetworkName() != null && !adData.getMaxAd().getNetworkName().isEmpty()) {
                String networkName = adData.getMaxAd().getNetworkName().toLowerCase();
                // For the applovin network itself the max ad's unit id is used; for any other
                // mediated network its placement on that network is used instead.
                if (networkName.contains("applovin")) {
                    if (adData.getMaxAd().getAdUnitId() != null) {
                        blockId = adData.getMaxAd().getAdUnitId();
                    }
                } else {
                    if (adData.getMaxAd().getNetworkPlacement() != null) {
                        blockId = adData.getMaxAd().getNetworkPlacement();
                    }
                }
            }

        } else {
            // Only the four listed ad classes are recognized; any other object, or null, leaves
            // the id empty.
            if (adData.getAdObject() instanceof AdView) {
                blockId = ((AdView) adData.getAdObject()).getAdUnitId();
            } else if (adData.getAdObject() instanceof InterstitialAd) {
                blockId = ((InterstitialAd) adData.getAdObject()).getAdUnitId();
            } else if (adData.getAdObject() instanceof RewardedAd) {
                blockId = ((RewardedAd) adData.getAdObject()).getAdUnitId();
            } else if (adData.getAdObject() instanceof AppOpenAd) {
                blockId = ((AppOpenAd) adData.getAdObject()).getAdUnitId();
            }

        }
        return blockId;
    }



    /**
     * Same format test as getAdTypeLabel, returning English keys such as "reward_video" for REWARD
     * instead of display labels.
     */
    public static String getAdTypeKey(AdSdkParams adData) {
        if (adData.getConfig().getFormat() == ad.api.AdFormat.SPLASH) return "splash";
        else if (adData.getConfig().getFormat() == ad.api.AdFormat.REWARD) return "reward_video";
        else if (adData.getConfig().getFormat() == ad.api.AdFormat.INTERSTITIAL) return "interstitial_video";
        else if (adData.getConfig().getFormat() == ad.api.AdFormat.NATIVE || adData.getConfig().getFormat() == ad.api.AdFormat.NATIVE_TEMPLATE)
            return "native";
        else return "unknown";
    }

    /**
     * True if the configured network is ADMOB, or else if the max ad's lower-cased network name
     * contains "admob"; the log calls only trace which check ran.
     */
    public static boolean hasAdmobNetwork(AdHolder adData) {

        LogUtils.logError("AdSdkApi", "hasAdmob11111111111");
        // The config check comes first, so getAdData() and its config must be non-null even when a
        // max ad is present.
        if (adData.getAdData().getConfig().getNetwork() == ad.api.AdNetwork.ADMOB) {
            return true;
        }
        LogUtils.logError("AdSdkApi", "hasAdmob2222222222");
        // Substring match, so any network name containing "admob" counts.
        if (adData.getMaxAd() != null) {
            if (adData.getMaxAd().getNetworkName() != null && !adData.getMaxAd().getNetworkName().isEmpty()) {
                final String sdk = adData.getMaxAd().getNetworkName().toLowerCase();
                LogUtils.logError("AdSdkApi", "hasAdmob:" + sdk);
                if (sdk.contains("admob")) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Reads the enabled flag only when the params' listener is an AdExtra; any other listener
     * type, or a null listener, gives false.
     */
    public static boolean isEnabledExtra(AdSdkParams adSdkParams) {
        if (adSdkParams.getListener() instanceof AdExtra) {
            return ((AdExtra) adSdkParams.getListener()).enabled;
        }
        return false;
    }


}
