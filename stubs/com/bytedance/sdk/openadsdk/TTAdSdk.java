// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): a load answers on the main looper with a
// loaded ad whose view is a plain placeholder; show reports shown, then the end (countdown, close).
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
