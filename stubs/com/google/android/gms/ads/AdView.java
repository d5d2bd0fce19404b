// Stand-in for the Google Mobile Ads SDK (AdMob, not served): a load answers on the main looper with a loaded ad
// whose view is a plain placeholder; show reports shown, paid, the reward where the format has one, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/**
 * Imitates AdMob's banner view, but loadAd here needs no ad size or unit id set first, where AdMob
 * throws.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (adListener != null) adListener.onAdImpression();
                if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.forUnit(adUnitId));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void loadAd(AdRequest request) {
        int result = AdStandIn.onLoad(adUnitId);
        if (result == 0) {
            AdStandIn.post(() -> {
                removeAllViews();
                addView(AdStandIn.placeholder(getContext(), "AdMob banner"));
                if (adListener != null) adListener.onAdLoaded();
            });
        } else if (result == 1) {
            AdStandIn.post(() -> { if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill()); });
        }
    }

    /**
     * Empty here, whereas AdMob's destroy releases the banner's ad.
     */
    public void destroy() {
    }
}
