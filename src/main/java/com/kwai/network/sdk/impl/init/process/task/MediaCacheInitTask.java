/*
 * Registers MediaCacheServiceImpl as the MediaCacheService through ServiceManager; the task
 * carries only MAX, and its error text is a fixed Chinese message meaning the video cache service
 * failed to initialize, followed by t or nothing when t is null.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.component.MediaCacheServiceImpl;
import com.kwai.network.sdk.impl.init.InitMode;

import services.MediaCacheService;

@InitMode(KwaiInitMode.MAX)
public class MediaCacheInitTask extends InitTask {

    @Override
    public int getCode() {
        return 1003003;
    }

    @Override
    public String getName() {
        return "MediaCacheInitTask";
    }

    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        return "视频缓存服务始化失败。t = " + (t != null ? t.toString() : "");
    }

    @Override
    public void init(@NonNull Context context) {
        ServiceManager.register(MediaCacheService.class, new MediaCacheServiceImpl());
    }
}
