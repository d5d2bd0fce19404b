// Stand-in for the bundled Kwai SDK internals (not in the first commit): the config handed to
// KwaiAdSDK.init.
package com.kwai.network.sdk.api;

public class SdkConfig {
    public String appId = "";
    public String token = "";
    public boolean enableDebug;
    public KwaiInitMode initMode = KwaiInitMode.NORMAL;
    public KsInitCallback ksInitCallback = new KsInitCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail(int code, String msg) {
        }
    };

    public interface KsInitCallback {
        void onSuccess();

        void onFail(int code, String msg);
    }
}
