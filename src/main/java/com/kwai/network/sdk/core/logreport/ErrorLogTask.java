/*
 * Sends a single error log item. A failed send parks the item in the shared error cache. A
 * successful send flushes that cache through batch tasks of up to ten items.
 */
package com.kwai.network.sdk.core.logreport;

import com.kwai.network.framework.adRequest.url.AdUrlConfig;

import java.util.List;
import java.util.Objects;

public class ErrorLogTask extends ReportTask {
    public final ErrorLogCacheHolder cacheHolder;
    public final CustomStatItem item;
    @Override
    public void onSendSuccess() {
        // Parked items are retried only here, after some error send succeeds; for example, 4
        // parked items go out as one batch of 4.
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
        ErrorLogCacheHolder.cache.queue.add(this.item);
    }

    public ErrorLogTask(ErrorLogCacheHolder cacheHolder, String url, CustomStatItem item) {
        super(url);
        this.cacheHolder = cacheHolder;
        this.item = item;
    }

}
