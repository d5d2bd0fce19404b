/*
 * Sets up the SDK core: it starts safe-mode monitoring, initializes the service registry,
 * publishes the SdkConfig to Base64Decoder and registers the SDK and core service implementations.
 * Unlike BaseInitProcess, it runs no InitTask list and does no mode filtering, and it completes
 * the callback directly.
 */
package com.kwai.network.sdk.impl.init.process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.adsafemode.SafeModeManager;
import com.kwai.network.library.customLogger.api.CustomLogger2;
import com.kwai.network.library.customLogger.impl.BaseCustomLogger;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.core.IKwaiAdSDK;
import com.kwai.network.sdk.impl.component.KwaiAdSDKImpl;
import com.kwai.network.sdk.impl.component.SdkCoreServiceImpl;
import com.kwai.network.sdk.impl.init.InitSession;
import com.kwai.network.sdk.impl.init.InitState;

import callback.StepCallback;
import common.Base64Decoder;
import service.SdkCoreService;
import step.BaseStep;

public class InitCoreProcess extends BaseStep<InitState, Object, Object> {

    /**
     * Held only during execute so onError can reach the SdkConfig.
     */
    public InitSession initSession;

    /**
     * Reports fixed code 1001001. The string concatenation turns a null throwable into the text
     * "null". Unlike BaseInitProcess.onError, it leaves initSuccess unchanged.
     */
    @Override
    public void onError(@Nullable Throwable throwable) {
        if (initSession != null) {
            SdkConfig config = initSession.initState.sdkConfig;
            if (config != null) {
                config.ksInitCallback.onFail(1001001, "" + (throwable != null ? throwable.toString() : null));
            }
        }
    }

    @Override
    public void execute(@NonNull InitSession session, @NonNull StepCallback callback) {
        initSession = session;
        //1. 检测并进入安全模式
        SafeModeManager.startSafeModeMonitor(session.initState.context, () -> {
            ((BaseCustomLogger) CustomLogger2.logger)
                    .logErrorMessage("alliance_sdk_enter_safemode", "");
            // Setting SAFE here makes InitRecoverProcess.shouldRun return true and makes
            // BaseInitProcess filter tasks by @InitMode.
            session.initState.initMode = KwaiInitMode.SAFE;
        });
        //2. 注册服务
        ServiceManager.init(session.initState.context);
        // LoggerDebugInitTask reads enableDebug from this field, so it depends on this assignment
        // having already run.
        Base64Decoder.sdkConfig = session.initState.sdkConfig;

        // These registrations come after ServiceManager.init above.
        ServiceManager.register(IKwaiAdSDK.class, new KwaiAdSDKImpl());
        ServiceManager.register(SdkCoreService.class, new SdkCoreServiceImpl());
        callback.onComplete();
        initSession = null;
    }

    @NonNull
    @Override
    public String getName() {
        return "InitCoreProcess";
    }
}
