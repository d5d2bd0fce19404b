// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import adstandin.AdStandIn;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        int result = AdStandIn.onLoad(ids.getUnitId());
        if (listener == null) return;
        if (result == 0) {
            AdStandIn.sequence(() -> listener.onLoadCampaignSuccess(ids), () -> {
                ready = true;
                listener.onResourceLoadSuccess(ids);
            });
        } else if (result == 1) {
            AdStandIn.post(() -> listener.onResourceLoadFail(ids, "no fill"));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (listener == null) return;
        if (!ready) {
            AdStandIn.post(() -> listener.onShowFail(ids, "not ready"));
            return;
        }
        ready = false;
        AdStandIn.sequence(
                () -> listener.onAdShow(ids),
                () -> listener.onVideoComplete(ids),
                () -> listener.onEndcardShow(ids),
                () -> listener.onAdClose(ids, new RewardInfo(true)));
    }
}
