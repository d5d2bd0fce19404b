// Stand-in for the bundled Kwai SDK internals (not in the first commit): device id helper
// (ANDROID_ID).
package com.kwai.network.framework.adCommon.util;

import android.content.Context;
import android.provider.Settings;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

public final class DeviceUtil {
    public static String getDeviceId() {
        Context context = ServiceManager.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
