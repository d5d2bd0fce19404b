// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import adstandin.AdStandIn;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (loaded == null) return;
                if (listener != null) listener.onAdDisplayed(loaded);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(loaded);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (loaded != null && listener != null) listener.onAdHidden(loaded);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Loads only once, with no auto-refresh. Real MAX banners refresh on their own by default.
     */
    public void loadAd() {
        int result = AdStandIn.onLoad(adUnitId);
        if (result == 0) {
            AdStandIn.post(() -> {
                loaded = new MaxAd(adUnitId, format);
                removeAllViews();
                addView(AdStandIn.placeholder(getContext(), "AppLovin " + format.getDisplayName()));
                if (listener != null) listener.onAdLoaded(loaded);
            });
        } else if (result == 1) {
            AdStandIn.post(() -> { if (listener != null) listener.onAdLoadFailed(adUnitId, MaxError.noFill()); });
        }
    }

    public void destroy() {
        loaded = null;
    }
}
