// Stand-in for the bundled Kwai SDK internals (not in the first commit): runs the init steps one
// after another (Core, Libs, Recover, Bizs).
package com.kwai.network.sdk.impl.init;

import android.content.Context;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.impl.init.process.InitBizsProcess;
import com.kwai.network.sdk.impl.init.process.InitCoreProcess;
import com.kwai.network.sdk.impl.init.process.InitLibsProcess;
import com.kwai.network.sdk.impl.init.process.InitRecoverProcess;

import java.util.Arrays;
import java.util.List;

import callback.StepCallback;
import step.BaseStep;

public class InitStepRunner {

    public static InitSession run(Context context, SdkConfig sdkConfig) {
        InitSession session = new InitSession(new InitState(context, sdkConfig));
        List<BaseStep<?, ?, ?>> steps = Arrays.asList(new InitCoreProcess(), new InitLibsProcess(),
                new InitRecoverProcess(), new InitBizsProcess());
        new InitStepRunner(session, steps).next(0);
        return session;
    }

    private final InitSession session;
    private final List<BaseStep<?, ?, ?>> steps;

    public InitStepRunner(InitSession session, List<BaseStep<?, ?, ?>> steps) {
        this.session = session;
        this.steps = steps;
    }

    private void next(final int index) {
        if (index >= steps.size()) {
            SdkConfig config = session.initState.sdkConfig;
            if (session.initState.initSuccess && config != null && config.ksInitCallback != null) {
                config.ksInitCallback.onSuccess();
            }
            return;
        }
        BaseStep<?, ?, ?> step = steps.get(index);
        final boolean[] done = {false};
        StepCallback callback = new StepCallback() {
            @Override
            public void onComplete() {
                if (!done[0]) {
                    done[0] = true;
                    next(index + 1);
                }
            }

            @Override
            public void onResult(Object result) {
                onComplete();
            }
        };
        try {
            step.execute(session, callback);
        } catch (Throwable t) {
            AdLogger.error("InitStepRunner", step.getName() + " failed", t);
            session.initState.initSuccess = false;
            step.onError(t);
            callback.onComplete();
        }
    }
}
