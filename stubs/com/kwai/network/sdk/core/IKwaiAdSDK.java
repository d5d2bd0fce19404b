// Stand-in for the bundled Kwai SDK internals (not in the first commit): the SDK identity service.
package com.kwai.network.sdk.core;

public interface IKwaiAdSDK {
    String getSDKVersion();

    int getSDKVersionCode();

    String getAppId();

    String getAppName();
}
