/*
 * Static helper whose run method takes an Action and has an empty body.
 */
package com.kwai.network.library.riaid.adbrowser.action;

public final class ActionUtils {
    public static void run(Action action) {
    }
}
