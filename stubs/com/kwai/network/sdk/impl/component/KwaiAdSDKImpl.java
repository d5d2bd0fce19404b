// Stand-in for the bundled Kwai SDK internals (not in the first commit): the SDK identity service,
// answering from the init config.
package com.kwai.network.sdk.impl.component;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.core.IKwaiAdSDK;

import common.Base64Decoder;

public class KwaiAdSDKImpl implements IKwaiAdSDK {
    @Override
    public String getSDKVersion() {
        return "1.1.2";
    }

    @Override
    public int getSDKVersionCode() {
        return 10102;
    }

    @Override
    public String getAppId() {
        SdkConfig config = Base64Decoder.sdkConfig;
        return config != null ? config.appId : "";
    }

    @Override
    public String getAppName() {
        Context context = ServiceManager.getContext();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : "";
    }
}
