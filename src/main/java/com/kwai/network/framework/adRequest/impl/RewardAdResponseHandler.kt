/*
 * Adapts the generic HTTP ResponseCallback to the ad loading callbacks. A successful result is
 * cast to KNData, and only its first ad info is used. That ad info is reported to AdDataService
 * when the service is registered, then handed to successCallback. An HTTP failure, or a success
 * with no ad info, goes to failureCallback as a KwaiError instead.
 */
package com.kwai.network.framework.adRequest.impl

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.framework.adCommon.model.KNData
import com.kwai.network.framework.adCommon.util.ErrorUtil
import com.kwai.network.library.base.functions.AdLoadCallback
import com.kwai.network.library.log.api.AdLogger
import com.kwai.network.sdk.constant.KwaiError
import service.AdDataService
import service.AdRequestService.HttpRequest
import service.AdRequestService.Response.HttpResult
import service.AdRequestService.ResponseCallback

class RewardAdResponseHandler(
    private val successCallback: AdLoadCallback,
    private val failureCallback: (KwaiError) -> Unit,
    clazz: Class<*>
) : ResponseCallback<Any>(clazz) {
    override fun onSuccess(request: HttpRequest?, data: Any?, httpResponse: HttpResult) {
        // The cast accepts null, which then ends as NO_FILL, but a non-null object of another type
        // throws ClassCastException here.
        onDataResponse(data as KNData?, httpResponse)
    }

    override fun onFailure(request: HttpRequest?, exception: Exception?, httpResponse: HttpResult) {
        AdLogger.log(
            "InterstitialRewardAdNet",
            "onFailure httpResponse:" + httpResponse.code + " " + httpResponse.message
        )
        // The error is built only from the HTTP status code and message; the exception argument is
        // not used.
        failureCallback.invoke(ErrorUtil.build(httpResponse.code, httpResponse.message))
    }

    fun onDataResponse(
        knData: KNData?,
        httpResponse: HttpResult
    ) {
        // Null data, a null list and an empty list all fall through to the NO_FILL branch.
        val firstAdInfo = knData?.adInfoList?.firstOrNull()
        if (firstAdInfo != null) {
            val serviceManager = ServiceManager.get(AdDataService::class.java)
            // Reporting happens before onAdLoaded and is skipped without notice when no
            // AdDataService is registered.
            serviceManager?.report(firstAdInfo, "knAdInfo") {
                it.put("campaignId", firstAdInfo.campaignId)
                it.put("unitId", firstAdInfo.unitId)
                it.put("creativeId", firstAdInfo.creativeId)
                it.put("sourceType", firstAdInfo.sourceType)
            }
            successCallback.onAdLoaded(firstAdInfo)
        } else {
            // 成功了但没填充广告
            failureCallback.invoke(KwaiError.NO_FILL)
        }
    }
}
