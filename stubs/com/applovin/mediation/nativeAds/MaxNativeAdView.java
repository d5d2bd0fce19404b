// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/** Inflates the binder's layout; once the loaded ad is on screen it pays its impression. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    MaxAd ad;
    MaxAdRevenueListener revenueListener;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (ad != null && revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    void render(MaxAd ad) {
        this.ad = ad;
        setText(binder.titleTextViewId, "AppLovin native ad");
        setText(binder.bodyTextViewId, "Sponsored");
        setText(binder.callToActionButtonId, "Open");
    }

    private void setText(int id, String text) {
        View view = id == 0 ? null : findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }
}
