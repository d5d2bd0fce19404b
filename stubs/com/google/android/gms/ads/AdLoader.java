// Stand-in for the Google Mobile Ads SDK (AdMob, not served): a load answers on the main looper with a loaded ad
// whose view is a plain placeholder; show reports shown, paid, the reward where the format has one, then closed.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import adstandin.AdStandIn;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener adListener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener onLoaded, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.onLoaded = onLoaded;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        int result = AdStandIn.onLoad(adUnitId);
        if (result == 0) {
            AdStandIn.post(() -> {
                if (onLoaded != null) onLoaded.onNativeAdLoaded(new NativeAd(adUnitId, adListener));
                if (adListener != null) adListener.onAdLoaded();
            });
        } else if (result == 1) {
            AdStandIn.post(() -> { if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill()); });
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, onLoaded, adListener);
        }
    }
}
