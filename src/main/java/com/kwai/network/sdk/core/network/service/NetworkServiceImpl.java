/*
 * Implements the request service by posting each request to a shared executor. There a runnable
 * may add a trace-context header and then passes the request to the network service held by
 * NetServiceHolder, with the caller's callback wrapped in ResponseCallbackWrapper. sendRequest
 * returns right away, and results reach the caller only through the wrapped callback.
 */
package com.kwai.network.sdk.core.network.service;

import android.text.TextUtils;

import com.kwai.network.framework.adRequest.request.base.BaseAdRequest;
import com.kwai.network.library.adnet.NetServiceHolder;
import com.kwai.network.library.base.utils.ExecutorUtil;
import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.sdk.core.network.service.callback.ResponseCallbackWrapper;

import service.AdRequestService;
import checker.ServiceAvailability;

public final class NetworkServiceImpl implements AdRequestService {

    @Override
    public boolean isAvailable() {
        return ServiceAvailability.isAvailable(this);
    }

    @Override
    public <T> void sendRequest(HttpRequest request, HttpResponse<T> callback) {
        ExecutorUtil.executor.submit(new RequestRunnable(request,callback));
    }

    public final static class RequestRunnable implements Runnable{
        public final HttpRequest request;
        public final HttpResponse callback;

        public RequestRunnable(HttpRequest request, HttpResponse callback){
            this.request = request;
            this.callback = callback;
        }

        @Override
        public final void run() {
            if (request != null){
                // 泳道标识为空串，不加 trace-context 头
                String laneId = "";
                // A lane id such as abc would yield the header value {"laneId":"abc"}.
                if(!TextUtils.isEmpty(laneId)){
                    String headVaule = "{"+"\"laneId\":"+"\""+laneId+"\""+"}";
                    ((BaseAdRequest) request).headers.put("trace-context",headVaule);
                }
            }
        AdRequestService service = NetServiceHolder.INSTANCE.getNetService();
        // If no network service is available, the request is dropped with only a log line and the
        // callback is not called on this path.
        if (service != null){
            service.sendRequest(request,new ResponseCallbackWrapper(callback));
        }else {
            AdLogger.error("NetworkService","network service is null");
        }
        }
    }
}
