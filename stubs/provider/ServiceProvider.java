// Stand-in for a bundled Kwai SDK accessor (SDK internal, not served): the SdkConfig the SDK init
// stored (common.Base64Decoder.sdkConfig); null before init.
package provider;

import com.kwai.network.sdk.api.SdkConfig;

public final class ServiceProvider {
    private ServiceProvider() {
    }

    public static SdkConfig getSDKConfig() {
        return common.Base64Decoder.sdkConfig;
    }
}
