/*
 * Sends a batch of queued error log items and, on success, keeps sending from the shared error
 * cache until it is empty.
 */
package com.kwai.network.sdk.core.logreport;

import com.kwai.network.framework.adRequest.url.AdUrlConfig;

import java.util.List;
import java.util.Objects;

public class ErrorLogBatchTask extends ReportTask {
    public final ErrorLogCacheHolder cacheHolder;
    public final List events3;
    @Override
    public void onSendSuccess() {
        // Unlike the APM batch, any non-empty remainder is sent, so 13 queued items go out as 10
        // and then 3.
        if (ErrorLogCacheHolder.cache.size2() > 0) {
            ErrorLogCacheHolder errorLogCacheHolder = this.cacheHolder;
            List events2 = ErrorLogCacheHolder.cache.pollBatch(10);
            Objects.requireNonNull(errorLogCacheHolder);
            new ErrorLogBatchTask(errorLogCacheHolder, AdUrlConfig.errorLogUrl, events2)
                .appendAndSend(events2);
        }
    }

    @Override
    public void onSendFailure(int errorCode, String msg) {
        // The whole failed batch returns to the queue tail, and the chain stops there.
        ErrorLogCacheHolder.cache.queue.addAll(this.events3);
    }

    public ErrorLogBatchTask(ErrorLogCacheHolder cacheHolder, String url, List events3) {
        super(url);
        this.cacheHolder = cacheHolder;
        this.events3 = events3;
    }

}
