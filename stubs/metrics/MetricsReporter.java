// Stand-in for the Ignite SDK's metrics reporter (not served): takes the report and logs it.
package metrics;

import app.boost.LogUtils;

public final class MetricsReporter {
    private MetricsReporter() {
    }

    public static void report(MetricsEvent event, Exception e) {
        LogUtils.logError("MetricsReporter", event + ": " + e);
    }
}
