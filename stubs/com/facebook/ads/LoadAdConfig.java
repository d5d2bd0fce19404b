// Stand-in for the Facebook Audience Network SDK (not served): a load answers on the main looper with a loaded ad whose
// view is a plain placeholder; show reports displayed, impression, the reward where the format has one, then dismissed.
package com.facebook.ads;

import adstandin.AdStandIn;

/** A built load request: the listener to answer (its builder is buildLoadAdConfig() of each ad). */
public class LoadAdConfig<L extends AdListener> {
    final L listener;

    LoadAdConfig(L listener) {
        this.listener = listener;
    }

    public static class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }

    /** Answers a load on the main looper; returns true when the ad filled. */
    static void answer(Ad ad, AdListener listener, Runnable onFill) {
        int result = AdStandIn.onLoad(ad.getPlacementId());
        if (result == 0) {
            AdStandIn.post(() -> {
                onFill.run();
                if (listener != null) listener.onAdLoaded(ad);
            });
        } else if (result == 1) {
            AdStandIn.post(() -> { if (listener != null) listener.onError(ad, AdError.NO_FILL); });
        }
    }
}
