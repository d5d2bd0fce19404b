// Stand-in for the bundled Kwai SDK internals (not in the first commit): the queue of custom events
// waiting to be sent.
package com.kwai.network.sdk.core.logreport;

public class ErrorLogCacheHolder {
    public static final MemoryReportCache cache = new MemoryReportCache();
}
