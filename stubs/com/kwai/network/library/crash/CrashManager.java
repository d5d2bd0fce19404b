// Stand-in for the Kwai SDK's bundled crash library (not served): keeps the config and logs the
// reported exceptions (nothing is uploaded).
package com.kwai.network.library.crash;

import android.util.Log;

public final class CrashManager {
    public static volatile CrashConfig config;

    public static void init(CrashConfig crashConfig) {
        config = crashConfig;
    }

    public static void reportException(Throwable throwable) {
        Log.w("CrashManager", "reportException", throwable);
    }
}
