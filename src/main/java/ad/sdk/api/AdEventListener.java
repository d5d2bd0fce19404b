package ad.sdk.api;

import app.ads.AdHolder;
import app.ads.AdValueInfo;
import params.AdSdkParams;

/**
 * The ad layer's analytics sink (AdSdkApi.taCallback). AdSdkApi calls onAdFail and onRevenue; the app overrides
 * them as onAdRequestFailed and onAdRevenue, so the called names hand on to those.
 */
public interface AdEventListener {
    default void onAdRequest(AdSdkParams params) {
    }

    default void onAdLoaded(AdSdkParams params, AdHolder holder) {
    }

    default void onAdFail(int code, String msg, AdSdkParams params) {
        onAdRequestFailed(code, msg, params);
    }

    default void onAdRequestFailed(int code, String msg, AdSdkParams params) {
    }

    default void onRevenue(AdSdkParams params, AdValueInfo value, AdHolder holder) {
        onAdRevenue(params, value, holder);
    }

    default void onAdRevenue(AdSdkParams params, AdValueInfo value, AdHolder holder) {
    }

    default void onAdVisibility(boolean visible, AdSdkParams params, AdHolder holder) {
    }

    default void onAdShow(AdSdkParams params, AdHolder holder) {
    }

    default void onAdDisplay(AdSdkParams params, AdHolder holder) {
    }

    default void onAdClick(AdSdkParams params, AdHolder holder) {
    }

    default void onAdClose(AdSdkParams params, AdHolder holder) {
    }

    /** The video of the ad played to its end. */
    default void onAdEnd(AdSdkParams params, AdHolder holder) {
    }

    /** After the close: whether the user earned the reward. */
    default void onAdFinished(boolean rewarded, AdSdkParams params, AdHolder holder) {
    }
}
