// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.out;

import android.view.ViewGroup;

import adstandin.AdStandIn;

public class MBSplashHandler {
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        int result = AdStandIn.onLoad(ids.getUnitId());
        if (loadListener == null) return;
        if (result == 0) {
            AdStandIn.post(() -> {
                ready = true;
                loadListener.onLoadSuccessed(ids, 1);
            });
        } else if (result == 1) {
            AdStandIn.post(() -> loadListener.onLoadFailed(ids, "no fill", 1));
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows a placeholder in the container, then reports shown and dismissed (the countdown ran out). */
    public void show(ViewGroup container) {
        if (showListener == null) return;
        if (!ready) {
            AdStandIn.post(() -> showListener.onShowFailed(ids, "not ready"));
            return;
        }
        ready = false;
        container.addView(AdStandIn.placeholder(container.getContext(), "Mintegral splash"));
        AdStandIn.sequence(() -> showListener.onShowSuccessed(ids), () -> showListener.onDismiss(ids, 2));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        ready = false;
    }
}
