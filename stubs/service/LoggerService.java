// Stand-in for the bundled Kwai SDK's log upload service interface (SDK internal, not served):
// takes one event's key and JSON text.
package service;

public interface LoggerService {
    void report(String key, String value);

    default boolean isAvailable() {
        return true;
    }
}
