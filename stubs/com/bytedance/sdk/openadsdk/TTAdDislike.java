// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): a load answers on the main looper with a
// loaded ad whose view is a plain placeholder; show reports shown, then the end (countdown, close).
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    private DislikeInteractionCallback callback;

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    /** The dialog is not drawn; it reports shown and cancelled. */
    public void showDislikeDialog() {
        if (callback != null) {
            callback.onShow();
            callback.onCancel();
        }
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onShow();

        void onCancel();
    }
}
