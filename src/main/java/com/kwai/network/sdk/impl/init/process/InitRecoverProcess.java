/*
 * Runs a recovery task only when the session is in SAFE mode, then asks SafeModeManager to return
 * to normal mode unless the task failed. The failure flag is set in onTaskError, which
 * BaseInitProcess calls when a task throws, and read in onFinish.
 */
package com.kwai.network.sdk.impl.init.process;

import androidx.annotation.NonNull;

import com.kwai.network.library.adsafemode.SafeModeManager;
import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.init.InitSession;
import com.kwai.network.sdk.impl.init.process.task.InitTask;
import com.kwai.network.sdk.impl.init.process.task.RecoverTask;

import callback.StepCallback;

import java.util.List;

public class InitRecoverProcess extends BaseInitProcess {

    public boolean recoverFailed = false;

    @Override
    public Boolean shouldRun(InitSession session) {
        return session.initState.initMode == KwaiInitMode.SAFE;
    }

    @Override
    public void onFinish(InitSession session, StepCallback callback) {
        if (!recoverFailed) {
            SafeModeManager.recoverNormalMode(session.initState.context);
        }
        // The callback is completed whether or not recovery succeeded.
        callback.onComplete();
    }

    @Override
    public void onTaskError(InitTask initTask, int errorCode, String errorMessage) {
        super.onTaskError(initTask, errorCode, errorMessage);
        recoverFailed = true;
    }

    @NonNull
    @Override
    public String getName() {
        return "InitRecoverProcess";
    }

    @Override
    public void addTasks(List<InitTask> list) {
        AdLogger.info("InitRecoverProcess", "start");
        // Because this process runs only in SAFE mode, the base filter keeps RecoverTask only if
        // its @InitMode includes SAFE.
        list.add(new RecoverTask());
    }

    @Override
    public int getProcessCode() {
        return 1001004;
    }
}
