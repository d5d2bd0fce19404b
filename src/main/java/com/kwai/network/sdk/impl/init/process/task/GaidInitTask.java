/*
 * Loads the GAID through GaidUtils during library init and is kept in MAX and SAFE modes.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import com.kwai.network.library.base.utils.GaidUtils;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.init.InitMode;

@InitMode(value = {KwaiInitMode.MAX, KwaiInitMode.SAFE})
public final class GaidInitTask extends InitTask {
    @Override
    public int getCode() {
        return 1002013;
    }

    @Override
    public String getErrorMessage(Throwable t) {
        // toString is taken once; a null throwable yields an empty suffix rather than "null".
        String message = t != null ? t.toString() : null;
        return "gaid失败。t = " + (message != null ? message : "");
    }

    @Override
    public void init(Context context) {
        GaidUtils.loadGaid();
    }

    @Override
    public String getName() {
        return "GaidInitTask";
    }
}
