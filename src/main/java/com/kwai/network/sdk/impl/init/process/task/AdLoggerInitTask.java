/*
 * Registers a CustomEventLogger as the LoggerService and then initializes CustomLogger2. Its
 * annotation keeps it in MAX and SAFE modes as well as NORMAL.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.customLogger.api.CustomLogger2;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.core.logreport.CustomEventLogger;
import com.kwai.network.sdk.impl.init.InitMode;

import service.LoggerService;

@InitMode(value = {KwaiInitMode.MAX, KwaiInitMode.SAFE})
public class AdLoggerInitTask extends InitTask {

    @Override
    public int getCode() {
        // Code passed to onFail if init throws.
        return 1002008;
    }

    @Override
    public String getErrorMessage(@Nullable Throwable throwable) {
        // A null throwable leaves an empty suffix instead of the text "null".
        return "日志库初始化异常。t = " + (throwable != null ? throwable.toString() : "");
    }

    @Override
    public void init(Context context) {
        // Registration comes first, so the service is already in the registry when
        // CustomLogger2.init() runs.
        ServiceManager.register(LoggerService.class, new CustomEventLogger());
        CustomLogger2.init();
    }

    @Override
    public String getName() {
        return "AdLoggerInitTask";
    }
}
