// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdClicked(MaxAd ad);

    void onAdHidden(MaxAd ad);
}
