package app.boost;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging gate. It is off by default and turned on by AppContext.init for debug builds.
 */
public class LogUtils {
    private static boolean logEnabled = false;

    public LogUtils() {
    }

    public static void logVerbose(String tag, String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            ;
        }

    }

    /**
     * Null or empty messages are dropped even while logging is enabled.
     */
    public static void logError(String tag, String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            Log.e(tag, message);
        }

    }

    public static void logErrorWithThrowable(String tag, String message, Throwable t) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            Log.e(tag, message, t);
        }

    }

    public static void logDebug(String tag, String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            ;
        }

    }

    /**
     * The Boolean is auto-unboxed, so passing null throws NullPointerException.
     */
    public static void setLogEnabled(Boolean enable) {
        logEnabled = enable;
    }
}
