// Stand-in for the bundled Kwai SDK internals (not in the first commit): the state shared by the
// init steps.
package com.kwai.network.sdk.impl.init;

import android.content.Context;

import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.api.SdkConfig;

public class InitState {
    public final Context context;
    public final SdkConfig sdkConfig;
    public KwaiInitMode initMode;
    public boolean initSuccess = true;

    public InitState(Context context, SdkConfig sdkConfig) {
        this.context = context;
        this.sdkConfig = sdkConfig;
        this.initMode = sdkConfig != null && sdkConfig.initMode != null ? sdkConfig.initMode : KwaiInitMode.NORMAL;
    }
}
