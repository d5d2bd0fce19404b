package com.kwai.network.sdk.core.logreport;

import com.kwai.network.framework.adRequest.url.AdUrlConfig;

import java.util.List;
import java.util.Objects;

public class ErrorLogTask extends ReportTask {
    public final ErrorLogCacheHolder cacheHolder;
    public final CustomStatItem item;
    @Override
    public void onSendSuccess() {
        MemoryReportCache cache = ErrorLogCacheHolder.cache;
        if (cache.size2() > 0) {
            ErrorLogCacheHolder errorLogCacheHolder = this.cacheHolder;
            MemoryReportCache cache2 = ErrorLogCacheHolder.cache;
            List events2 = cache2.pollBatch(10);
            Objects.requireNonNull(errorLogCacheHolder);
            new ErrorLogBatchTask(errorLogCacheHolder, AdUrlConfig.errorLogUrl, events2)
                .appendAndSend(events2);
        }
    }

    @Override
    public void onSendFailure(int errorCode, String msg) {
        MemoryReportCache cache = ErrorLogCacheHolder.cache;
        // The failed item waits in the cache for a batch started by a later success.
        cache.queue.add(this.item);
    }

    public ErrorLogTask(ErrorLogCacheHolder cacheHolder, String url, CustomStatItem item) {
        super(url);
        this.cacheHolder = cacheHolder;
        this.item = item;
    }

}
