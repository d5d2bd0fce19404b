// Stand-in for the bundled Kwai SDK internals (not in the first commit): SDK state and helpers (the
// decompiler named it Base64Decoder; it decodes nothing).
package common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.kwai.network.library.base.run.SafeRunnable;
import com.kwai.network.library.base.utils.ExecutorUtil;
import com.kwai.network.library.crash.report.ReportEvent;
import com.kwai.network.library.log.api.Logger;
import com.kwai.network.sdk.api.SdkConfig;

import java.util.List;

public final class Base64Decoder {
    public static volatile SdkConfig sdkConfig;

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static void runAsync(SafeRunnable runnable) {
        ExecutorUtil.executor.execute(runnable);
    }

    public static boolean isDebugEnabled() {
        SdkConfig config = sdkConfig;
        return config != null && config.enableDebug;
    }

    public static ReportEvent buildLaunchEvent() {
        return new ReportEvent("sdk_launch", System.currentTimeMillis());
    }

    public static void reportEvents(List<ReportEvent> events, Object callback) {
        // Plain stand-in: the Kwai crash server is not reached; the events are only logged.
        for (ReportEvent event : events) {
            Logger.info("KwaiSdkLaunch", "report " + event.name);
        }
    }
}
