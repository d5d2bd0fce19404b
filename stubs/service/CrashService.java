// Stand-in for the bundled Kwai SDK internals (not in the first commit): the crash service
// interface.
package service;

public interface CrashService {
    void flushReports();

    void recordException(Throwable throwable);

    boolean isAvailable();
}
