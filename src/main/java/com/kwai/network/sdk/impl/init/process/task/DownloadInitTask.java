/*
 * Registers DownloadServiceImpl as the DownloadService. Its @InitMode lists only MAX, so
 * BaseInitProcess runs it in NORMAL and MAX modes and drops it in SAFE mode.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.component.DownloadServiceImpl;
import com.kwai.network.sdk.impl.init.InitMode;

import service.DownloadService;

@InitMode(value = KwaiInitMode.MAX)
public class DownloadInitTask extends InitTask {

    @Override
    public int getCode() {
        // Code passed to onFail if registration throws.
        return 1002004;
    }

    @Override
    public String getErrorMessage(@Nullable Throwable throwable) {
        // A null throwable gives an empty suffix rather than "null".
        return "网络库下载服务始化失败。t = " + (throwable != null ? throwable.toString() : "");
    }

    @Override
    public void init(@NonNull Context context) {
        ServiceManager.register(DownloadService.class, new DownloadServiceImpl());
    }

    @Override
    public String getName() {
        return "DownloadInitTask";
    }
}
