// Stand-in for the Kwai SDK's bundled crash library (not served): a launch/crash report event.
package com.kwai.network.library.crash.report;

public class ReportEvent {
    public final String name;
    public final long timestamp;

    public ReportEvent(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
