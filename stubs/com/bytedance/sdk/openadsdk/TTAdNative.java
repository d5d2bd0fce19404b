// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): a load answers on the main looper with a
// loaded ad whose view is a plain placeholder; show reports shown, then the end (countdown, close).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        int result = AdStandIn.onLoad(slot.getCodeId());
        if (result == 0) {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            AdStandIn.sequence(() -> listener.onFullScreenVideoAdLoad(ad),
                    () -> listener.onFullScreenVideoCached(), () -> listener.onFullScreenVideoCached(ad));
        } else if (result == 1) {
            AdStandIn.post(() -> listener.onError(20001, "no fill"));
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        int result = AdStandIn.onLoad(slot.getCodeId());
        if (result == 0) {
            // The list always holds one ad, whatever ad count the slot sets, and the slot's
            // express size is ignored.
            AdStandIn.post(() -> listener.onNativeExpressAdLoad(
                    Collections.singletonList(new TTNativeExpressAd(context))));
        } else if (result == 1) {
            AdStandIn.post(() -> listener.onError(20001, "no fill"));
        }
    }

    /**
     * The timeout is ignored here, while Pangle reports an error once the timeout passes without a
     * load.
     */
    public void loadAppOpenAd(AdSlot slot, AppOpenAdListener listener, int timeout) {
        int result = AdStandIn.onLoad(slot.getCodeId());
        if (result == 0) {
            AdStandIn.post(() -> listener.onAppOpenAdLoaded(new TTAppOpenAd()));
        } else if (result == 1) {
            AdStandIn.post(() -> listener.onError(20001, "no fill"));
        }
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface AppOpenAdListener {
        void onError(int code, String message);

        void onAppOpenAdLoaded(TTAppOpenAd ad);
    }
}
