/*
 * Sets AdLogger's debug flag from the SdkConfig that InitCoreProcess stored in
 * Base64Decoder.sdkConfig. It is kept in MAX and SAFE modes.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.init.InitMode;

import common.Base64Decoder;

@InitMode(value = {KwaiInitMode.MAX, KwaiInitMode.SAFE})
public class LoggerDebugInitTask extends InitTask {

    @Override
    public void init(Context context) {
        // Reads Base64Decoder.sdkConfig directly, so the assignment in InitCoreProcess must have
        // run first. A throw here is reported with code 1002009.
        AdLogger.setDebug(Base64Decoder.sdkConfig.enableDebug);
    }

    @Override
    public int getCode() {
        return 1002009;
    }

    @Override
    public String getErrorMessage(@Nullable Throwable throwable) {
        return "日志库初始化异常。t = " + (throwable != null ? throwable.toString() : "");
    }

    @Override
    public String getName() {
        return "LoggerDebugInitTask";
    }
}
