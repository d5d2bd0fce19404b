// Stand-in for the Kwai SDK's bundled crash library (not served): keeps the config and, once
// initialised, catches uncaught exceptions with a default handler that hands each one to the
// config's callbacks (extra info, crash listener) and then on to the handler before it. Reported
// exceptions are logged; nothing is uploaded.
package com.kwai.network.library.crash;

import android.util.Log;

import com.kwai.network.library.crash.model.message.ExtraInfoMessage;

public final class CrashManager {
    /** The crash type the callbacks get for an uncaught Java exception. */
    public static final int JAVA_CRASH = 1;

    public static volatile CrashConfig config;

    public static void init(CrashConfig crashConfig) {
        config = crashConfig;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                onCrash(crashConfig, thread, throwable);
            } catch (Throwable e) {
                Log.w("CrashManager", "crash callbacks failed", e);
            }
            if (before != null) {
                before.uncaughtException(thread, throwable);
            }
        });
    }

    private static void onCrash(CrashConfig crashConfig, Thread thread, Throwable throwable) {
        CrashConfig.Builder builder = crashConfig.builder;
        String content = "thread: " + thread.getName() + "\n" + Log.getStackTraceString(throwable);
        if (builder.extraInfoProvider != null) {
            ExtraInfoMessage extra = builder.extraInfoProvider.get(throwable);
            if (extra != null) {
                content += "\nextra: " + extra.json;
            }
        }
        if (builder.crashListener != null) {
            builder.crashListener.onCrash(JAVA_CRASH, new CrashConfig.CrashMessage(content));
        }
    }

    public static void reportException(Throwable throwable) {
        Log.w("CrashManager", "reportException", throwable);
    }
}
