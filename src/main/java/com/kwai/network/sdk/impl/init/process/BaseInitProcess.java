/*
 * Runs one step of the SDK's startup chain by executing a list of init tasks. Subclasses supply
 * the tasks, a process code and the finishing action. execute filters the tasks by the session's
 * init mode, runs each one in order and reports failures through the SdkConfig's ksInitCallback. A
 * task that throws is reported and skipped, so later tasks still run. The session is held in a
 * field only while execute runs.
 */
package com.kwai.network.sdk.impl.init.process;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.impl.init.InitMode;
import com.kwai.network.sdk.impl.init.InitSession;
import com.kwai.network.sdk.impl.init.InitState;
import com.kwai.network.sdk.impl.init.process.task.InitTask;

import callback.StepCallback;
import step.BaseStep;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInitProcess extends BaseStep<InitState, Object, Object> {

    /**
     * Set at the start of execute and cleared after onFinish, so the error hooks can reach the
     * session's InitState. It is null outside execute and when shouldRun returned false; in that
     * case onError only logs the stack trace.
     */
    public InitSession initSession;

    /**
     * Marks init as failed and reports this process's code with the throwable's text, or null text
     * when there is no throwable. The stack trace is logged either way.
     */
    @Override
    public void onError(@Nullable Throwable throwable) {
        if (initSession != null) {
            InitState state = initSession.initState;
            state.initSuccess = false;
            SdkConfig config = state.sdkConfig;
            if (config != null) {
                config.ksInitCallback.onFail(getProcessCode(), throwable != null ? throwable.toString() : null);
            }
        }
        AdLogger.printStackTrace(throwable);
    }

    /**
     * Called from execute when a task's init throws. Unlike onError, it reports the task's own
     * code and message rather than the process code. InitRecoverProcess overrides it and calls
     * super first.
     */
    public void onTaskError(InitTask initTask, int errorCode, String errorMessage) {
        if (initSession != null) {
            InitState state = initSession.initState;
            state.initSuccess = false;
            SdkConfig config = state.sdkConfig;
            if (config != null) {
                config.ksInitCallback.onFail(errorCode, errorMessage);
            }
        }
    }

    /**
     * Lets a subclass skip the whole process. The Boolean is unboxed in execute, so an override
     * must not return null.
     */
    public Boolean shouldRun(InitSession session) {
        return true;
    }

    @Override
    public void execute(@NonNull InitSession session, @NonNull StepCallback callback) {
        // When skipped, the callback is completed at once and initSession is left untouched.
        if (!shouldRun(session)) {
            callback.onComplete();
            return;
        }
        this.initSession = session;
        List<InitTask> list = new ArrayList<>();
        addTasks(list);
        KwaiInitMode initMode = session.initState.initMode;
        // In NORMAL mode every task runs. In any other mode a task stays only if its class carries
        // an @InitMode listing that mode, and a task with no annotation is dropped. For example,
        // in SAFE mode DataMonitorInitTask (unannotated) and DownloadInitTask (MAX only) are
        // removed, while CrashInitTask (MAX, SAFE) stays.
        if (initMode != KwaiInitMode.NORMAL) {
            // Drop tasks whose @InitMode does not include the current mode
            ArrayList<InitTask> needRemovedList = new ArrayList<>();
            for (InitTask initTask : list) {
                try {
                    InitMode initModeAnnotation = initTask.getClass().getAnnotation(InitMode.class);
                    KwaiInitMode[] initModes = initModeAnnotation != null ? initModeAnnotation.value() : null;
                    boolean isInMode = false;
                    if (initModes != null) {
                        for (KwaiInitMode initMode1 : initModes) {
                            if (initMode1 == initMode) {
                                isInMode = true;
                                break;
                            }
                        }
                    }
                    if (!isInMode) {
                        AdLogger.info("BaseInitProcess",
                                "initMode:" + initMode + " ,filter task:" + initTask.getClass().getSimpleName());
                        needRemovedList.add(initTask);
                    }
                } catch (Exception e) {
                    // If reading the annotation throws, the task is kept, since it was never added
                    // to the removal list.
                    AdLogger.error("BaseInitProcess", "filter Task error:", e);
                }
            }
            // Removal happens after the loop so the list is not changed while it is being
            // iterated.
            list.removeAll(needRemovedList);
        }

        AdLogger.info("BaseInitProcess", "init task size:" + list.size());

        for (InitTask task : list) {
            Context context = session.initState.context;
            try {
                // Each task is timed with elapsedRealtime, and its duration in milliseconds is
                // logged under its name.
                long startTime = SystemClock.elapsedRealtime();
                task.init(context);
                AdLogger.d("init", task.getName() + ": " + (SystemClock.elapsedRealtime() - startTime));
            } catch (Throwable t) {
                // Reporting has its own try, so a throw from getErrorMessage, onTaskError or
                // reportInitError is only logged and the loop still moves on to the next task.
                try {
                    String msg = task.getErrorMessage(t);
                    onTaskError(task, task.getCode(), msg);
                    RenderUtils.reportInitError(t, msg);
                } catch (Throwable thr) {
                    AdLogger.printStackTrace(thr);
                }
                AdLogger.printStackTrace(t);
            }
        }
        // onFinish runs after all tasks, even if some failed.
        onFinish(session, callback);
        initSession = null;
    }

    /**
     * Must signal the callback itself; execute does not call it after the tasks run.
     */
    public abstract void onFinish(InitSession session, StepCallback callback);

    @Override
    public abstract String getName();

    /**
     * Called once per execute on a fresh list; tasks run in the order they are added.
     */
    public abstract void addTasks(List<InitTask> taskList);

    /**
     * Code passed to ksInitCallback.onFail when onError fires for this process.
     */
    public abstract int getProcessCode();
}
