// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): a load answers on the main looper with a
// loaded ad whose view is a plain placeholder; show reports shown, then the end (countdown, close).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdStandIn.sequence(
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onVideoComplete(); },
                () -> { if (listener != null) listener.onRewardVerify(true, 1, "reward"); },
                () -> { if (listener != null) listener.onAdClose(); });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verify, int amount, String name);
    }
}
