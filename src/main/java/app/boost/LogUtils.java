/*
 * Wraps android.util.Log behind one static switch, logEnabled, which starts false and is changed
 * by setDebug or setLogEnabled; AppContext.init sets it in debug mode. Each method that writes
 * checks the switch and skips null or zero-length messages before passing tag and text to Log at a
 * fixed level. The aliases log, info and error forward to i or logError, so they share that gate.
 */
package app.boost;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    /**
     * Static, so a single setDebug or setLogEnabled call changes logging for every caller in the
     * process.
     */
    private static boolean logEnabled = false;

    public LogUtils() {
    }

    public static void logVerbose(String tag, String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            ;
        }

    }

    public static void logError(String tag, String message) {
        // TextUtils.isEmpty treats null and zero-length text alike, so neither reaches Log.e.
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

    // The members below serve the logger's other names (util.LogUtils, utils.LogUtils, ad.log.LogUtils,
    // z0.LogUtils, logging.LogUtils, ad.logging.LogUtils, ad.util.LogUtils, app.log.XLog,
    // logging.LogFormatter, utils.PreferenceLogger), which all hand on to this class. Same gate.

    public static void i(String tag, String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            Log.i(tag, message);
        }
    }

    public static void log(String tag, String message) {
        i(tag, message);
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void debug(String tag, String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        logError(tag, message);
    }

    public static void logWarning(String tag, String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            Log.w(tag, message);
        }
    }

    /**
     * String.format style: logWarningFormat("%s: failed: %s", TAG, e) logs under the tag "LogUtils".
     */
    public static void logWarningFormat(String format, Object... args) {
        // Only the format string is checked. While logging is off no formatting happens, and when
        // it is on String.format throws if the args don't fit the format.
        if (logEnabled && !TextUtils.isEmpty(format)) {
            Log.w("LogUtils", String.format(format, args));
        }
    }

    public static void setDebug(boolean enable) {
        logEnabled = enable;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(Boolean enable) {
        // The Boolean is unboxed, so passing null throws NullPointerException.
        logEnabled = enable;
    }
}
