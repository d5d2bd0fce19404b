/*
 * Base for a report request. Subclasses supply the target url and the success and failure
 * reactions, while the base collects events into a JSON array and posts it. appendAndSend turns
 * stat items into events and calls send. send builds a request with the array as eventList and
 * hands it to the registered AdRequestService, whose callback then drives onSendSuccess or
 * onSendFailure.
 */
package com.kwai.network.sdk.core.logreport;

import androidx.annotation.NonNull;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.framework.adRequest.request.RewardAdRequest;
import com.kwai.network.framework.adRequest.request.base.BaseAdRequest;
import com.kwai.network.library.log.api.AdLogger;

import service.AdRequestService;
import utils.Base64Decoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReportTask {
    public final String url;
    /**
     * Events are appended and never cleared, so anything written before appendAndSend or send is
     * posted together with the new ones.
     */
    public final JSONArray events = new JSONArray();

    public void appendAndSend(@NonNull List<CustomStatItem> items) {
        // An empty list sends nothing and fires neither callback, which ends any retry chain.
        if (items.isEmpty()) {
            return;
        }
        for (CustomStatItem item : items) {
            JSONObject event = new JSONObject();
            Base64Decoder.putString(event, "custom_stat_key", item.key);
            Base64Decoder.putString(event, "custom_stat_value", item.value);
            events.put(event);
        }
        send();
    }
    /**
     * 发送上报请求，把 events 作为 eventList 参数。
     */
    public final void send() {
        BaseAdRequest request = new RewardAdRequest();
        request.url = url;
        request.params.put("eventList", events);
        AdRequestService networkService = ServiceManager.get(AdRequestService.class);
        // Without a registered service the failure handler runs synchronously with error code 0,
        // so the subclass can requeue its items.
        if (networkService == null) {
            AdLogger.error("ReportNetwork","自定义埋点上报失败  INetworkService 未注册");
            onSendFailure(0,"INetworkService 未注册");
            return;
        }
        networkService.sendRequest(request, new AdRequestService.ResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(AdRequestService.HttpRequest adRequest, String response, @NonNull AdRequestService.HttpResponse.HttpResult httpResult) {
                AdLogger.debug("ReportNetwork", "定义埋点上报成功" + events);
                onSendSuccess();
            }

            @Override
            public void onFailure(AdRequestService.HttpRequest adRequest, Exception ex, @NonNull AdRequestService.HttpResponse.HttpResult httpResult) {
                AdLogger.debug("ReportNetwork","自定义埋点上报失败 errCode：" + httpResult.errCode,ex);
                onSendFailure(httpResult.errCode,"自定义埋点上报失败");
            }
        });
    }

    public abstract void onSendSuccess();

    public abstract void onSendFailure(int errorCode, String msg);

    public ReportTask(String url) {
        this.url = url;
    }
}
