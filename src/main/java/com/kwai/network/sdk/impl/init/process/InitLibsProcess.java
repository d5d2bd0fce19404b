/*
 * Supplies the library-level tasks for BaseInitProcess to filter and run in the order added, plus
 * a debug task when debug is enabled. It finishes with a null result.
 */
package com.kwai.network.sdk.impl.init.process;

import androidx.annotation.NonNull;

import com.kwai.network.sdk.impl.init.InitSession;
import com.kwai.network.sdk.impl.init.process.task.AdLoggerInitTask;
import com.kwai.network.sdk.impl.init.process.task.CrashInitTask;
import com.kwai.network.sdk.impl.init.process.task.DataMonitorInitTask;
import com.kwai.network.sdk.impl.init.process.task.DebugInitTask;
import com.kwai.network.sdk.impl.init.process.task.DownloadInitTask;
import com.kwai.network.sdk.impl.init.process.task.GaidInitTask;
import com.kwai.network.sdk.impl.init.process.task.ImageLoaderInitTask;
import com.kwai.network.sdk.impl.init.process.task.InitTask;
import com.kwai.network.sdk.impl.init.process.task.JsonInitTask;
import com.kwai.network.sdk.impl.init.process.task.KSwitchInitTask;
import com.kwai.network.sdk.impl.init.process.task.LoggerDebugInitTask;
import com.kwai.network.sdk.impl.init.process.task.MediaCacheInitTask;
import com.kwai.network.sdk.impl.init.process.task.MediaPlayerInitTask;
import com.kwai.network.sdk.impl.init.process.task.NetworkInitTask;

import callback.StepCallback;
import common.Base64Decoder;

import java.util.List;

public class InitLibsProcess extends BaseInitProcess {

    @Override
    public void addTasks(List<InitTask> list) {
        // Tasks run one after another in this order. For example, LoggerDebugInitTask runs before
        // AdLoggerInitTask and CrashInitTask.
        list.add(new JsonInitTask());
        list.add(new NetworkInitTask());
        list.add(new LoggerDebugInitTask());
        list.add(new KSwitchInitTask());
        list.add(new DownloadInitTask());
        list.add(new GaidInitTask());
        list.add(new AdLoggerInitTask());
        list.add(new CrashInitTask());
        list.add(new ImageLoaderInitTask());
        list.add(new MediaPlayerInitTask());
        list.add(new MediaCacheInitTask());
        // DataMonitorInitTask has no @InitMode, so in any mode other than NORMAL it is filtered
        // out.
        list.add(new DataMonitorInitTask());
        // DebugInitTask is added only when Base64Decoder.isDebugEnabled() is true. Having no
        // @InitMode, it also runs only in NORMAL mode.
        if (Base64Decoder.isDebugEnabled()) {
            list.add(new DebugInitTask());
        }
    }

    @Override
    public void onFinish(InitSession session, StepCallback callback) {
        callback.onResult(null);
    }

    @NonNull
    @Override
    public String getName() {
        return "InitLibsProcess";
    }

    @Override
    public int getProcessCode() {
        // Reported by onError as this process's failure code.
        return 1001003;
    }
}
