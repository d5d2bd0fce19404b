// Stand-in for the Kwai SDK public API (not served): load callbacks of an ad loader.
package com.kwai.network.sdk.loader.common.interf;

import com.kwai.network.sdk.constant.KwaiError;

public interface AdLoadListener<T> {
    void onAdLoadStart(String trackId);

    void onAdLoadSuccess(String trackId, T ad);

    void onAdLoadFailed(String trackId, KwaiError error);
}
