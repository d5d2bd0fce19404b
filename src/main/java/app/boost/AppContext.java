/*
 * Keeps the Application and the debug and full-mode flags in static fields that init sets, so
 * other helpers can reach a Context without passing one around. init must run before getContext or
 * the text getters, and in debug mode it also turns on LogUtils.
 */
package app.boost;

import android.app.Application;
import android.content.Context;

import step.counter.walkboost.common.R;

public class AppContext {

    private static Application application;
    private static boolean debug = false;
    private static boolean fullMode = false;

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isFullMode() {
        return fullMode;
    }

    public static Context getContext() {
        // Dereferences the stored Application, so a call before init throws NullPointerException.
        return application.getApplicationContext();
    }

    public static String getPrivacyText() {
        return getContext().getString(R.string.user_privacy);
    }

    public static String getServiceText() {
        return getContext().getString(R.string.user_service);
    }

    public static void init(Application application, boolean debug, boolean fullMode) {
        AppContext.application = application;
        AppContext.debug = debug;
        AppContext.fullMode = fullMode;
        // This only switches logging on; with debug false, the earlier LogUtils state is left as
        // it was.
        if (debug) {
            LogUtils.setLogEnabled(true);
        }
    }
}
