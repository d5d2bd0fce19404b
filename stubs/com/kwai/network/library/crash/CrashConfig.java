// Stand-in for the Kwai SDK's bundled crash library (not served): the crash collection config.
package com.kwai.network.library.crash;

import android.content.Context;

import com.kwai.network.library.crash.model.message.ExtraInfoMessage;

public class CrashConfig {
    public final Builder builder;

    public CrashConfig(Builder builder) {
        this.builder = builder;
    }

    public interface ExtraInfoSupplier {
        ExtraInfoMessage get(Object data);
    }

    public interface CrashCallback {
        void onCrash(int crashType, CrashMessage msg);
    }

    public static class CrashMessage {
        public String content;

        public CrashMessage(String content) {
            this.content = content;
        }
    }

    public static class Builder {
        public Context context;
        public boolean debug;
        public boolean monitor;
        public boolean loggable;
        public String sdkVersion;
        public int sdkVersionCode;
        public int sdkType;
        public String sdkPackageName;
        public String appPackageName;
        public String appId;
        public String appName;
        public String appVersion;
        public String deviceId;
        public String sdkConfigAppId;
        public String platform;
        public String dirPath;
        public ExtraInfoSupplier extraInfoProvider;
        public CrashCallback crashListener;
        public String[] filterPaths = new String[0];
        public String[] obscurePackages = new String[0];
        public double sampleRate = 1;
    }
}
