// Stand-in for the Kwai SDK's bundled crash library (not served): the collector's constants.
package com.kwai.network.library.crash;

public final class CrashCollector {
    public static final String KEY_UUID = "mKsadUUID";
}
