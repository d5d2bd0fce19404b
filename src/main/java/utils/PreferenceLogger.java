package utils;

import app.boost.LogUtils;

/**
 * Another name of the app's one logger (app.boost.LogUtils).
 */
public class PreferenceLogger {
    public static void logWarning(String tag, String message) {
        LogUtils.logWarning(tag, message);
    }

    public static void logDebug(String tag, String message) {
        LogUtils.debug(tag, message);
    }
}
