// Stand-in for the bundled Kwai SDK's interstitial load report (SDK internal, not served): the
// same "alliance_request_finish" event the reward loader logs inline, plus "alliance_riaid_empty"
// for a success without RIAID.
package com.kwai.network.feature.interstitial.report

import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import org.json.JSONObject

object InterstitialReport {
    fun reportLoad(trackId: String?, creativeId: Long?, success: Boolean, hasRiaid: Boolean, msg: String?) {
        val json = JSONObject()
        json.put("success", if (success) 1 else 0)
        json.put("has_riaid", if (hasRiaid) 1 else 0)
        msg?.let { json.put("msg", it) }
        trackId?.let { json.put("track_id", it) }
        creativeId?.let { json.put("creative_id", it) }
        (CustomLogger2.logger as BaseCustomLogger).logEvent("alliance_request_finish", json)
        if (success && !hasRiaid) {
            (CustomLogger2.logger as BaseCustomLogger).logErrorEvent("alliance_riaid_empty", json)
        }
    }
}
