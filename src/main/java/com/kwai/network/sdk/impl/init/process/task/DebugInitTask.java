/*
 * Init task with an empty init body and a fixed error message. Lacking @InitMode, it runs only in
 * NORMAL mode.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

public final class DebugInitTask extends InitTask {
    @Override
    public int getCode() {
        return 1002010;
    }

    @Override
    public String getErrorMessage(Throwable t) {
        // Both flags are the literal false, so the message never varies.
        return "Debug Task Error enableInitCrash:" + false + " " + "enableInitTaskError:" + false;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String getName() {
        return "DebugInitTask";
    }
}
