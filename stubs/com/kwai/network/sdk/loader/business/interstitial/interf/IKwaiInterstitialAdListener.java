// Stand-in for the Kwai SDK public API (not served): show-time callbacks of an interstitial ad.
package com.kwai.network.sdk.loader.business.interstitial.interf;

import com.kwai.network.sdk.constant.KwaiError;

public interface IKwaiInterstitialAdListener {
    void onAdShow();

    void onAdShowFailed(KwaiError error);

    void onAdPlayComplete();

    void onAdClick();

    void onAdClose();
}
