// Stand-in for the Kwai SDK public API (not served): show-time callbacks of a reward ad.
package com.kwai.network.sdk.loader.business.reward.interf;

import com.kwai.network.sdk.constant.KwaiError;

public interface IKwaiRewardAdListener {
    void onAdShow();

    void onAdShowFailed(KwaiError error);

    void onAdPlayComplete();

    void onAdClick();

    void onRewardEarned();

    void onAdClose();
}
