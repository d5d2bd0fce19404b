package ad.sdk.api;

import app.ads.AdHolder;
import app.ads.AdValueInfo;

/**
 * The ad layer's one listener. Three layers call it under different names:
 * <ul>
 * <li>the API (AdSdkApi and its AdRequestListener) under the canonical names ({@link #onAdInfoFinish},
 * {@link #onAdFail}, {@link #onRevenue}, {@link #onAdShow}, {@link #onAdDisplay}, {@link #onAdClick},
 * {@link #onAdClose}, {@link #onAdComplete}, {@link #onAdVisibility}, {@link #onShowFailed},
 * {@link #onAdRewarded(boolean, AdHolder)});</li>
 * <li>the loaders under their own names, which hand on to the canonical ones;</li>
 * <li>the screens, which override the app hooks the canonical defaults call.</li>
 * </ul>
 * onAdClosed, onAdClicked, onAdShown, onShowFailed and onRewardVerify are both called by loaders and overridden by
 * screens, so here they are hooks; AdRequestListener (the only listener handed to loaders) routes them.
 */
public class AdSdkListener {

    // ---- API, canonical ----

    /** A load finished with this ad; tells the hooks and returns whether the ad was shown at once. */
    public boolean onAdInfoFinish(AdHolder holder) {
        onAdPrepared(holder);
        onAdLoaded(holder);
        return shouldRetryShow(holder);
    }

    public void onAdFail(int code, String msg) {
        onAdError(code, msg);
    }

    public void onRevenue(AdValueInfo value, AdHolder holder) {
    }

    public void onAdVisibility(boolean visible, AdHolder holder) {
    }

    public void onAdShow(AdHolder holder) {
        onAdShown(holder);
    }

    public void onAdDisplay(AdHolder holder) {
    }

    public void onAdClick(AdHolder holder) {
        onAdClicked(holder);
    }

    public void onAdClose(AdHolder holder) {
        onAdClosed(holder);
        onAdFinished(holder);
    }

    public void onAdComplete() {
    }

    /**
     * The user earned (or did not earn) the reward of a rewarded format. onAdSuccess is the reward dialogs' name
     * for it: they grant their coins there.
     */
    public void onAdRewarded(boolean rewarded, AdHolder holder) {
        if (rewarded) {
            onAdSuccess(holder);
            onAdRewarded(holder);
            onAdReward(holder);
            onRewardVerified(holder);
        }
        onRewardVerify(rewarded, holder);
    }

    // ---- loader names ----

    public void onSuccess(AdHolder holder) {
        onAdInfoFinish(holder);
    }

    public void adLoaded(AdHolder holder) {
        onAdInfoFinish(holder);
    }

    public void onLoaded(AdHolder holder) {
        onAdInfoFinish(holder);
    }

    public void onFail(int code, String msg) {
        onAdFail(code, msg);
    }

    public void adLoadFailed(int code, String msg) {
        onAdFail(code, msg);
    }

    public void onLoadFailed(int code, String msg) {
        onAdFail(code, msg);
    }

    public void onRevenueListener(AdValueInfo value, AdHolder holder) {
        onRevenue(value, holder);
    }

    public void adPaid(AdValueInfo value, AdHolder holder) {
        onRevenue(value, holder);
    }

    public void onPaid(AdValueInfo value, AdHolder holder) {
        onRevenue(value, holder);
    }

    public void onPaidEvent(AdValueInfo value, AdHolder holder) {
        onRevenue(value, holder);
    }

    public void onAdShowed(AdHolder holder) {
        onAdShow(holder);
        onAdDisplay(holder);
    }

    public void adShown(AdHolder holder) {
        onAdShowed(holder);
    }

    public void onImpression(AdHolder holder) {
        onAdShowed(holder);
    }

    public void adClicked(AdHolder holder) {
        onAdClick(holder);
    }

    public void onClicked(AdHolder holder) {
        onAdClick(holder);
    }

    public void adDismissed(AdHolder holder) {
        onAdClose(holder);
    }

    public void onAdDismissed(AdHolder holder) {
        onAdClose(holder);
    }

    public void onDetached(AdHolder holder) {
        onAdVisibility(false, holder);
    }

    public void onAdShowFail() {
        onShowFailed();
    }

    public void adShowFailed() {
        onShowFailed();
    }

    public void onAdShowFailed() {
        onShowFailed();
    }

    public void onDisplayFailed() {
        onShowFailed();
    }

    public void onRewardedVideoCompleted(AdHolder holder) {
        onAdComplete();
    }

    public void onPlayComplete(AdHolder holder) {
        onAdComplete();
    }

    // ---- app hooks (the screens override these) ----

    public void onAdPrepared(AdHolder holder) {
    }

    public void onAdLoaded(AdHolder holder) {
    }

    public void onAdSuccess(AdHolder holder) {
    }

    /** Returns whether the ad was shown at once; nothing is shown by default. */
    public boolean shouldRetryShow(AdHolder holder) {
        return false;
    }

    public void onAdError(int code, String msg) {
        onAdFailed(code, msg);
        onAdRequestFailed(code, msg);
    }

    public void onAdFailed(int code, String msg) {
    }

    public void onAdRequestFailed(int code, String msg) {
    }

    public void onAdShown(AdHolder holder) {
    }

    public void onAdClicked(AdHolder holder) {
    }

    public void onAdClosed(AdHolder holder) {
    }

    public void onAdFinished(AdHolder holder) {
    }

    public void onShowFailed() {
    }

    public void onAdCancelled() {
    }

    public void onAdRewarded(AdHolder holder) {
    }

    public void onAdReward(AdHolder holder) {
    }

    public void onRewardVerified(AdHolder holder) {
    }

    public void onRewardVerify(boolean rewarded, AdHolder holder) {
    }
}
