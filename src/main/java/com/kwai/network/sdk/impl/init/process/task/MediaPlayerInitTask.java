/*
 * Registers MediaPlayerServiceImpl as the MediaPlayerService through ServiceManager, in MAX mode
 * only.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.component.MediaPlayerServiceImpl;
import com.kwai.network.sdk.impl.init.InitMode;

import services.MediaPlayerService;

@InitMode(KwaiInitMode.MAX)
public class MediaPlayerInitTask extends InitTask {

    @Override
    public int getCode() {
        return 1002006;
    }

    @Override
    public String getName() {
        return "MediaPlayerInitTask";
    }

    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        // The Chinese prefix means video initialization failed; unlike the other tasks it puts "t:
        // " before the throwable text.
        return "视频初始化失败 t: " + (t != null ? t.toString() : "");
    }

    @Override
    public void init(Context context) {
        ServiceManager.register(MediaPlayerService.class, new MediaPlayerServiceImpl());
    }
}
