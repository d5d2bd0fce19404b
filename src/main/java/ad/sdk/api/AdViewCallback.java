package ad.sdk.api;

import app.ads.AdHolder;

/** Told when a request's ad view reaches the window and leaves it (params.getViewCallback()). */
public interface AdViewCallback {
    void onAttached(AdHolder holder);

    void onDetached(AdHolder holder);
}
