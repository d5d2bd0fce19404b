// Stand-in for the Google Mobile Ads SDK (AdMob, not served): a load answers on the main looper with a loaded ad
// whose view is a plain placeholder; show reports shown, paid, the reward where the format has one, then closed.
package com.google.android.gms.ads;

import android.app.Activity;

import adstandin.AdStandIn;

/** Shared body of the full-screen formats (not an SDK type). */
public abstract class FullScreenAd {
    private final String adUnitId;
    private OnPaidEventListener onPaidEventListener;
    private FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shown, impression, paid, the reward when a listener is given, then dismissed. */
    protected void present(Activity activity, OnUserEarnedRewardListener reward) {
        AdStandIn.sequence(
                () -> { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent(); },
                () -> { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdImpression(); },
                () -> { if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.forUnit(adUnitId)); },
                () -> { if (reward != null) reward.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem()); },
                () -> { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent(); });
    }

    /** Answers a load on the main looper: the ad, a no-fill error, or nothing. */
    protected static <T> void answer(String unitId, T ad, java.util.function.Consumer<T> loaded,
                                     java.util.function.Consumer<LoadAdError> failed) {
        int result = AdStandIn.onLoad(unitId);
        if (result == 0) AdStandIn.post(() -> loaded.accept(ad));
        else if (result == 1) AdStandIn.post(() -> failed.accept(LoadAdError.noFill()));
    }
}
