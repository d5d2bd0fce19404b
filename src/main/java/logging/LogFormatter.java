package logging;

import app.boost.LogUtils;

/**
 * Another name of the app's one logger (app.boost.LogUtils): a formatted warning.
 */
public class LogFormatter {
    public static void logWarning(String format, Object... args) {
        LogUtils.logWarningFormat(format, args);
    }
}
