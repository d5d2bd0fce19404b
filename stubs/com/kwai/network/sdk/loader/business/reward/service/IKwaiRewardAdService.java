// Stand-in for the Kwai SDK public API (not served): the registered reward ad service that hands
// out a loader for a config.
package com.kwai.network.sdk.loader.business.reward.service;

import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

public interface IKwaiRewardAdService {
    IKwaiAdLoader<KwaiRewardAdRequest> buildRewardAdLoader(KwaiRewardAdConfig config);
}
