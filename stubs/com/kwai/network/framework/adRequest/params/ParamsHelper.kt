// Stand-in for the bundled Kwai SDK's request parameter builder (SDK internal, not served): the
// plain parameters the ad-server stand-in reads.
package com.kwai.network.framework.adRequest.params

import com.kwai.network.framework.adRequest.info.Impression

object ParamsHelper {
    fun buildCommonParams(impressions: List<Impression>, requestId: String, knAdType: String?): Map<String, Any?> {
        return linkedMapOf(
            "requestId" to requestId,
            "tagIds" to impressions.map { it.tagId },
            "adType" to knAdType,
        )
    }
}
