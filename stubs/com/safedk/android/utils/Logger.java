// Stand-in for the SafeDK SDK (not served): its injected log call is a no-op.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
