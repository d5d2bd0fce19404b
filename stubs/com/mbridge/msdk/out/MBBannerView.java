// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/**
 * Shows a plain placeholder once AdStandIn reports a fill, unlike the Mintegral SDK banner view,
 * which loads and renders a real ad.
 */
public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (loaded && listener != null) listener.onLogImpression(ids);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * Ignored here; the Mintegral SDK sets the banner's auto-refresh interval with it.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        int result = AdStandIn.onLoad(ids.getUnitId());
        if (result == 0) {
            AdStandIn.post(() -> {
                loaded = true;
                removeAllViews();
                addView(AdStandIn.placeholder(getContext(), "Mintegral banner"));
                if (listener != null) listener.onLoadSuccessed(ids);
            });
        } else if (result == 1) {
            AdStandIn.post(() -> { if (listener != null) listener.onLoadFailed(ids, "no fill"); });
        }
    }

    public void release() {
        loaded = false;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
