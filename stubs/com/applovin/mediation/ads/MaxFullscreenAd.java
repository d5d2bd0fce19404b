// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import adstandin.AdStandIn;

/** Shared body of the full-screen formats (not an SDK type). */
public abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        int result = AdStandIn.onLoad(adUnitId);
        if (result == 0) {
            AdStandIn.post(() -> {
                loaded = new MaxAd(adUnitId, format);
                if (listener != null) listener.onAdLoaded(loaded);
            });
        } else if (result == 1) {
            AdStandIn.post(() -> { if (listener != null) listener.onAdLoadFailed(adUnitId, MaxError.noFill()); });
        }
    }

    /**
     * Nothing is put on screen here. The callbacks just run in order, while MAX opens a
     * full-screen activity and fires hidden only when the user closes it.
     */
    public void showAd() {
        MaxAd ad = loaded;
        if (ad == null) {
            AdStandIn.post(() -> { if (listener != null) listener.onAdDisplayFailed(null, new MaxError(-23, "Not ready")); });
            return;
        }
        loaded = null;
        MaxRewardedAdListener rewarded = listener instanceof MaxRewardedAdListener ? (MaxRewardedAdListener) listener : null;
        AdStandIn.sequence(
                () -> { if (listener != null) listener.onAdDisplayed(ad); },
                () -> { if (revenueListener != null) revenueListener.onAdRevenuePaid(ad); },
                () -> { if (rewarded != null) rewarded.onRewardedVideoStarted(ad); },
                () -> { if (rewarded != null) rewarded.onRewardedVideoCompleted(ad); },
                () -> { if (rewarded != null) rewarded.onUserRewarded(ad, new MaxReward()); },
                () -> { if (listener != null) listener.onAdHidden(ad); });
    }

    public void destroy() {
        loaded = null;
    }
}
