// Stand-in for the Facebook Audience Network SDK (not served): a load answers on the main looper with a loaded ad whose
// view is a plain placeholder; show reports displayed, impression, the reward where the format has one, then dismissed.
package com.facebook.ads;

import android.content.Context;

import adstandin.AdStandIn;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        LoadAdConfig.answer(this, listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AdStandIn.sequence(
                () -> { if (listener != null) listener.onInterstitialDisplayed(this); },
                () -> { if (listener != null) listener.onLoggingImpression(this); },
                () -> { if (listener != null) listener.onInterstitialDismissed(this); });
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
