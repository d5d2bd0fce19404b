// Stand-in for the Ignite SDK's metrics events (not served).
package metrics;

public enum MetricsEvent {
    ONE_DT_GENERAL_ERROR
}
