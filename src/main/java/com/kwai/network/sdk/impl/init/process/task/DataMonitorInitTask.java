/*
 * Registers DataMonitorImpl as the AdDataService. With no @InitMode annotation, BaseInitProcess
 * drops it in every mode except NORMAL.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.datamonitor.DataMonitorImpl;

import service.AdDataService;

public final class DataMonitorInitTask extends InitTask {
    @Override
    public int getCode() {
        return 1002011;
    }

    @Override
    public String getErrorMessage(Throwable t) {
        // The message is fixed and ignores the throwable.
        return "DataMonitorInitTask init error";
    }

    @Override
    public void init(Context context) {
        ServiceManager.register(AdDataService.class, new DataMonitorImpl());
    }

    @Override
    public String getName() {
        return "DataMonitorInitTask";
    }
}
