// Stand-in for the bundled Kwai SDK internals (not in the first commit): the SDK's second log
// facade (Logcat).
package com.kwai.network.library.log.api;

import android.util.Log;

public final class Logger {
    private static final String TAG = "KwaiSdk";

    public static void trace(Throwable t) {
        Log.d(TAG, "trace", t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(Throwable t) {
        Log.w(TAG, t);
    }

    public static void error(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
