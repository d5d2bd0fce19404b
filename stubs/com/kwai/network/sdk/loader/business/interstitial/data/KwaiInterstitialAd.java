// Stand-in for the Kwai SDK public API (not served): a loaded interstitial ad. A Java interface so that
// Kotlin callers read the price as `ad.price`.
package com.kwai.network.sdk.loader.business.interstitial.data;

import android.app.Activity;

import com.kwai.network.sdk.loader.common.interf.IKwaiBidController;

public interface KwaiInterstitialAd {
    String getPrice();

    IKwaiBidController getBidController();

    boolean isReady();

    void show(Activity activity);
}
