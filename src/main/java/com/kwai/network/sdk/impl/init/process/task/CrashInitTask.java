/*
 * Registers CrashReporter as the CrashService and then starts crash collection with the app
 * context. It is kept in MAX and SAFE modes.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.core.crash.CrashCollectorHelper;
import com.kwai.network.sdk.core.crash.CrashReporter;
import com.kwai.network.sdk.impl.init.InitMode;

import service.CrashService;

@InitMode(value = {KwaiInitMode.MAX, KwaiInitMode.SAFE})
public class CrashInitTask extends InitTask {

    @Override
    public int getCode() {
        return 1002001;
    }

    @Override
    public String getErrorMessage(Throwable t) {
        return "Crash收集器服务初始化失败。t = " + (t != null ? t.toString() : "");
    }

    @Override
    public void init(Context context) {
        // The service is registered before CrashCollectorHelper.init runs.
        ServiceManager.register(CrashService.class, new CrashReporter());
        CrashCollectorHelper.init(context);
    }

    @Override
    public String getName() {
        return "CrashInitTask";
    }
}
