// Stand-in for the bundled Kwai SDK's HTTP transport and the ad server behind it (not served; no
// server is called). An ad request (params "adType" KN_REWARD_VIDEO / KN_INTERSTITIAL) is answered
// as adstandin.AdStandIn says for its unit id (the first tag id): one plain ad at its price, parsed
// from its JSON answer into KNData, a failure ("no fill"), or no answer; any other request (log
// upload) with a plain success. The ad's RIAID pack is one plain page model (plain JSON, see
// framework.adCommon.riaid.RiaidPage). Each request is first signed (NetRequestHelper.buildSignedUrl)
// as the real transport would. Answers come on the main looper, like the other ad-network stand-ins.
package com.kwai.network.library.adnet.service.net

import android.os.Handler
import android.os.Looper
import adstandin.AdStandIn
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
        val isAd = adType == "KN_REWARD_VIDEO" || adType == "KN_INTERSTITIAL"
        val unitId = (params?.get("tagIds") as? List<*>)?.firstOrNull()?.toString() ?: ""
        val result = if (isAd) AdStandIn.onLoad(unitId) else 0
        if (result == 2) return
        mainHandler.post {
            if (result == 1) {
                response?.onFailure(request, null, HttpResult(204, "no fill"))
                return@post
            }
            NetRequestHelper.rollbackHost(request)
            @Suppress("UNCHECKED_CAST")
            val answer: Any? = if (isAd) {
                KNData.parse(plainAdAnswer(unitId, adType!!, AdStandIn.price(unitId, 3.5)))
            } else {
                JSONObject().put("result", 1).toString()
            }
            response?.onSuccess(request, answer as T, HttpResult(200, "OK"))
        }
    }

    companion object {
        /** How long the plain ads play before their page's timeout trigger rewards and closes. */
        const val REWARD_PLAY_MS = 15_000L
        const val INTERSTITIAL_PLAY_MS = 5_000L
        const val LANDING_URL = "https://localhost/landing"

        /** The JSON answer of the plain ad server: one ad with a price, tracking URLs and its page. */
        fun plainAdAnswer(unitId: String?, adType: String, price: Double): JSONObject {
            val base = "https://localhost/track"
            val tracks = JSONArray()
            for (action in intArrayOf(1301, 1302, 23, 400)) {
                tracks.put(
                    JSONObject()
                        .put("actionType", action)
                        .put("adTrackUrl", JSONArray().put(JSONObject().put("url", "$base/$action?play_time=__PLAY_TIME__")))
                )
            }
            val riaid = Base64.encodeToString(plainPage(adType == "KN_REWARD_VIDEO").toByteArray(), Base64.NO_WRAP)
            val ad = JSONObject()
                .put("price", price.toString())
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

        /**
         * The page model: on load the first frame (shown), after the play time the reward (action 400,
         * reward ads only), play complete (23) and the close; the close text closes at once, the image
         * and title open the landing page.
         */
        private fun plainPage(reward: Boolean): String {
            val js = { key: String -> """{"jsAction":{"data":{"$key":"1"}}}""" }
            val adAction = { type: Int -> """{"adAction":{"params":{"ACTION_TYPE":"$type"}}}""" }
            val played = (if (reward) listOf(adAction(400)) else emptyList()) + adAction(23) + js("finishActivity")
            val text = { id: Int, text: String, gravity: Int, click: Int ->
                """{"meta":{"id":$id,"type":1,"element":{"text":{"text":"$text","gravity":$gravity,"color":-1}}},"click":[$click]}"""
            }
            return """{"scene":1,"model":{"key":"${if (reward) "kn_reward" else "kn_interstitial"}",
                "lifecycle":{"didLoad":[1],"didAppear":[2]},
                "triggers":[{"general":{"key":1,"actions":[${js("firstFrameStarted")}]}},
                  {"timeout":{"key":2,"delay":${if (reward) REWARD_PLAY_MS else INTERSTITIAL_PLAY_MS},"actions":[${played.joinToString(",")}]}},
                  {"general":{"key":3,"actions":[${js("finishActivity")}]}},
                  {"general":{"key":4,"actions":[{"page":{"url":"$LANDING_URL"}}]}}]},
              "elements":[${text(11, "Close", 3, 3)},
                {"meta":{"id":12,"type":2,"element":{"image":{"url":"https://localhost/media/plain.png","scaleType":5}}},"click":[4]},
                ${text(13, if (reward) "Rewarded Ad" else "Ad", 2, 4)}]}"""
        }
    }
}
