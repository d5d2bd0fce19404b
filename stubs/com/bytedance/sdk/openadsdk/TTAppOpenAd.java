// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): a load answers on the main looper with a
// loaded ad whose view is a plain placeholder; show reports shown, then the end (countdown, close).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

public class TTAppOpenAd {
    private AppOpenAdInteractionListener listener;

    public void setOpenAdInteractionListener(AppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown, then the countdown reaches zero. */
    public void showAppOpenAd(Activity activity) {
        AdStandIn.sequence(
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdCountdownToZero(); });
    }

    public interface AppOpenAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdCountdownToZero();
    }
}
