// Stand-in for the bundled Kwai SDK's fallback transport (SDK internal, not served): fails every
// request through the callback.
package com.kwai.network.library.adnet.service.net

import service.AdRequestService
import service.AdRequestService.HttpRequest
import service.AdRequestService.HttpResponse
import service.AdRequestService.Response.HttpResult

class FallbackNetService : AdRequestService {
    override fun isAvailable(): Boolean = false

    override fun <T> sendRequest(request: HttpRequest?, response: HttpResponse<T>?) {
        response?.onFailure(request, IllegalStateException("no network service"), HttpResult(-1, "no network service"))
    }
}
