// Stand-in for the bundled Kwai SDK's ad request model (SDK internal, not served).
package com.kwai.network.framework.adRequest.request;

import com.kwai.network.framework.adRequest.request.base.BaseAdRequest;

public class RewardAdRequest extends BaseAdRequest {
}
