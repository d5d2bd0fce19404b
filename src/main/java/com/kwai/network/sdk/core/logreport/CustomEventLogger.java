/*
 * Takes custom key/value stat events and routes them by key. APM log events are queued in a shared
 * memory cache and sent in batches of ten. Error log events are sent one at a time straight away
 * and reach their cache only when a send fails. Keys other than these two are dropped after
 * validation.
 */
package com.kwai.network.sdk.core.logreport;

import android.text.TextUtils;

import com.kwai.network.framework.adRequest.url.AdUrlConfig;
import com.kwai.network.library.log.api.AdLogger;

import checker.ServiceAvailability;
import service.LoggerService;
import utils.Base64Decoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomEventLogger implements LoggerService {

    @Override
    public boolean isAvailable() {
        return ServiceAvailability.isAvailable(this);
    }

    @Override
    public void report(String key, String value) {
        AdLogger.debug( "CustomLoggerImpl", "logCustomSdkAdEvent tryReportEvent Json:" + key + " :" + value);
        if (key == null || key.length() == 0 || value == null || value.length() == 0) {
            return;
        }

        CustomStatItem reportItem = new CustomStatItem(key, value);
        if (TextUtils.isEmpty(reportItem.key) || TextUtils.isEmpty(reportItem.value)) {
            AdLogger.error( "KwaiLogReporter", "reportItem not valid:" + reportItem.key + reportItem.value);
            return;
        }
        switch (reportItem.key) {
            case "ad_client_apm_log":
                ApmLogCacheHolder holder = new ApmLogCacheHolder();
                // 1、先入队
                MemoryReportCache cache = ApmLogCacheHolder.cache;
                // At 1000 queued items the whole backlog is discarded rather than trimmed, so the
                // new item starts an empty queue.
                if (cache.size2() >= 1000) {
                    cache.clear();
                }
                cache.queue.add(reportItem);
                // 2、检查队列，凑满 10 个就聚合上报
                if (cache.size2() >= 10) {
                    // Checking right after the add means a queue that has just reached 10 items is
                    // sent at once; further batches follow from the task's success callback.
                    List events2 = cache.pollBatch(10);
                    new ApmLogBatchTask(holder, AdUrlConfig.apmLogUrl, events2)
                        .appendAndSend(events2);
                }
                break;

            case "ad_client_error_log":
                ErrorLogCacheHolder holder2 = new ErrorLogCacheHolder();
                MemoryReportCache cache2 = ErrorLogCacheHolder.cache;
                // The error cache holds only items whose send failed, and reaching 100 of them
                // drops them all.
                if (cache2.size2() >= 100) {
                    AdLogger.error("ReErrorReport", "report 储存溢出：100");
                    cache2.clear();
                }
                ReportTask task2 = new ErrorLogTask(holder2, AdUrlConfig.errorLogUrl, reportItem);
                // The single item is written straight into the task's event array with the same
                // two fields appendAndSend would write, and send() posts it.
                JSONArray eventArray = task2.events;
                JSONObject event2 = new JSONObject();
                Base64Decoder.putString(event2, "custom_stat_key", reportItem.key);
                Base64Decoder.putString(event2, "custom_stat_value", reportItem.value);
                eventArray.put(event2);
                task2.send();
                break;
        }
    }
}
