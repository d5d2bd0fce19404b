// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import adstandin.AdStandIn;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        int result = AdStandIn.onLoad(adUnitId);
        if (result == 0) {
            AdStandIn.post(() -> {
                MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE);
                view.revenueListener = revenueListener;
                view.render(ad);
                if (listener != null) listener.onNativeAdLoaded(view, ad);
            });
        } else if (result == 1) {
            AdStandIn.post(() -> { if (listener != null) listener.onNativeAdLoadFailed(adUnitId, MaxError.noFill()); });
        }
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
