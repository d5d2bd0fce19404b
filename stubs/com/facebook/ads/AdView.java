// Stand-in for the Facebook Audience Network SDK (not served): a load answers on the main looper with a loaded ad whose
// view is a plain placeholder; show reports displayed, impression, the reward where the format has one, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (loaded && listener != null) listener.onLoggingImpression(AdView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        listener = config.listener;
        LoadAdConfig.answer(this, listener, () -> {
            loaded = true;
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), "Facebook banner"));
        });
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
