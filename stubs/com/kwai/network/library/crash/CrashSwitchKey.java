// Stand-in for the Kwai SDK's bundled crash library (not served): its remote switch keys.
package com.kwai.network.library.crash;

public final class CrashSwitchKey {
    public static final String SWITCH_CRASH_RATE = "crash_rate";
}
