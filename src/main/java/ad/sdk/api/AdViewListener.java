package ad.sdk.api;

import app.ads.AdHolder;
import params.AdSdkParams;

/** Told, for every request, when its ad view reaches the window and leaves it (AdSdkApi.getViewListener()). */
public interface AdViewListener {
    void onAdViewAttached(AdSdkParams params, AdHolder holder);

    void onAdViewDetached(AdSdkParams params, AdHolder holder);
}
