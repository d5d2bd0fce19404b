/*
 * Sends one batch of queued APM log items and, on success, keeps draining the shared APM cache in
 * batches of ten.
 */
package com.kwai.network.sdk.core.logreport;

import com.kwai.network.framework.adRequest.url.AdUrlConfig;

import java.util.List;
import java.util.Objects;

public class ApmLogBatchTask extends ReportTask {
    public final ApmLogCacheHolder cacheHolder;
    public final List events2;

    @Override
    public void onSendSuccess() {
        // Chains only while a full batch is ready; with 9 items left nothing is sent until later
        // reports fill the queue to 10.
        if (ApmLogCacheHolder.cache.size2() >= 10) {
            ApmLogCacheHolder apmLogCacheHolder = this.cacheHolder;
            List events = ApmLogCacheHolder.cache.pollBatch(10);
            Objects.requireNonNull(apmLogCacheHolder);
            new ApmLogBatchTask(apmLogCacheHolder, AdUrlConfig.apmLogUrl, events).appendAndSend(events);
        }
    }

    @Override
    public void onSendFailure(int errorCode, String msg) {
        // Puts the failed batch back at the tail of the queue, after anything added meanwhile.
        ApmLogCacheHolder.cache.queue.addAll(this.events2);
    }

    public ApmLogBatchTask(ApmLogCacheHolder cacheHolder, String url, List events2) {
        super(url);
        this.cacheHolder = cacheHolder;
        this.events2 = events2;
    }
}
