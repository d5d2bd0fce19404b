// Stand-in for the bundled Kwai SDK's HTTP transport and the ad server behind it (not served; no
// server is called). An ad request (params "adType" KN_REWARD_VIDEO / KN_INTERSTITIAL) is answered
// with one plain ad, parsed from its JSON answer into KNData; any other request (log upload) with
// a plain success. Each request is first signed (NetRequestHelper.buildSignedUrl) as the real
// transport would; the plain server never fails, so host fail-over stays idle. Answers come on the
// main looper, like the other ad-network stand-ins.
package com.kwai.network.library.adnet.service.net

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.kwai.network.framework.adCommon.model.KNData
import com.kwai.network.framework.adRequest.request.base.BaseAdRequest
import com.kwai.network.library.adnet.helper.NetRequestHelper
import com.kwai.network.library.log.api.AdLogger
import org.json.JSONArray
import org.json.JSONObject
import service.AdRequestService
import service.AdRequestService.HttpRequest
import service.AdRequestService.HttpResponse
import service.AdRequestService.Response.HttpResult

class OkHttpNetWorkService : AdRequestService {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun <T> sendRequest(request: HttpRequest?, response: HttpResponse<T>?) {
        val params = (request as? BaseAdRequest)?.params
        val adType = params?.get("adType") as? String
        val signedUrl = request?.let { NetRequestHelper.buildSignedUrl(it) }
        AdLogger.info("AdNetLogger", "request $signedUrl adType=$adType")
        mainHandler.post {
            NetRequestHelper.rollbackHost(request)
            @Suppress("UNCHECKED_CAST")
            val answer: Any? = if (adType == "KN_REWARD_VIDEO" || adType == "KN_INTERSTITIAL") {
                val tagIds = params["tagIds"] as? List<*>
                KNData.parse(plainAdAnswer(tagIds?.firstOrNull()?.toString(), adType))
            } else {
                JSONObject().put("result", 1).toString()
            }
            response?.onSuccess(request, answer as T, HttpResult(200, "OK"))
        }
    }

    companion object {
        /** The JSON answer of the plain ad server: one ad with a price and tracking URLs. */
        fun plainAdAnswer(unitId: String?, adType: String): JSONObject {
            val base = "https://localhost/track"
            val tracks = JSONArray()
            for (action in intArrayOf(1301, 1302, 23, 400)) {
                tracks.put(
                    JSONObject()
                        .put("actionType", action)
                        .put("adTrackUrl", JSONArray().put(JSONObject().put("url", "$base/$action?play_time=__PLAY_TIME__")))
                )
            }
            val riaid = Base64.encodeToString("{\"template\":\"plain\",\"adType\":\"$adType\"}".toByteArray(), Base64.NO_WRAP)
            val ad = JSONObject()
                .put("price", "3.5")
                .put("creativeId", 100001L)
                .put("campaignId", "plain-campaign")
                .put("unitId", unitId ?: "")
                .put("sourceType", 1)
                .put("adTrackInfo", tracks)
                .put(
                    "knPackInfo", JSONObject()
                        .put("riaidBase64Str", riaid)
                        .put("videoInfo", JSONObject().put("cdn", JSONObject().put("url", "https://localhost/media/plain.mp4")))
                )
            return JSONObject().put("adInfoList", JSONArray().put(ad))
        }
    }
}
