/*
 * Common contract: execute runs or schedules work and returns a result; release tears it down.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

public interface Trigger {
    boolean execute();

    void release();
}
