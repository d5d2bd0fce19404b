// Stand-in for the Kwai SDK public API (not served): a loaded reward ad. A Java interface so that
// Kotlin callers read the price as `ad.price`.
package com.kwai.network.sdk.loader.business.reward.data;

import android.app.Activity;

import com.kwai.network.sdk.loader.common.interf.IKwaiBidController;

public interface KwaiRewardAd {
    String getPrice();

    IKwaiBidController getBidController();

    boolean isReady();

    void show(Activity activity);
}
