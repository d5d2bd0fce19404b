/*
 * Gathers throwables for a crash manager and builds that manager's configuration. Once initialized
 * is true, collectException reports directly; before that it queues into pendingErrors under the
 * class lock. init schedules a single background setup that reads the crash-gather switch. If
 * gathering is off, it marks it disabled and drops the queue; otherwise it calls CrashManager.init
 * with createCrashConfig(), sets initialized and replays the queue. The config's extra-info and
 * crash callbacks read the shared extraInfoProviders and crashListeners lists each time they fire,
 * so entries added after setup still take part.
 */
package com.kwai.network.sdk.core.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import common.Base64Decoder;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.framework.adCommon.constants.SwitchKeyConstants;
import com.kwai.network.framework.adCommon.util.DeviceUtil;
import com.kwai.network.library.base.run.SafeRunnable;
import com.kwai.network.library.crash.CrashCollector;
import com.kwai.network.library.crash.CrashConfig;
import com.kwai.network.library.crash.CrashManager;
import com.kwai.network.library.crash.CrashSwitchKey;
import com.kwai.network.library.crash.model.CrashRation;
import com.kwai.network.library.crash.model.message.ExtraInfoMessage;
import com.kwai.network.library.log.api.Logger;
import com.kwai.network.sdk.core.IKwaiAdSDK;

import service.SwitchService;

import listener.CrashListener;
import listener.ExtraInfoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CrashCollectorHelper {

    /**
     * Read without a lock on the fast path of collectException. It is set to true only inside the
     * class lock in init's task, in the same block that takes the queue.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Copy-on-write, so the extra-info callback can iterate while other threads add providers
     * without a ConcurrentModificationException.
     */
    public static final List<ExtraInfoProvider> extraInfoProviders = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write for the same reason, so the crash callback can notify every listener while
     * others are added.
     */
    public static final List<CrashListener> crashListeners = new CopyOnWriteArrayList<>();
    /**
     * Written only inside synchronized init and never reset in this class, so the setup task is
     * scheduled at most once.
     */
    public static boolean initStarted = false;
    /**
     * Created lazily by the first queued throwable. It is set back to null when init drains it or
     * when gathering is disabled.
     */
    public static List<Throwable> pendingErrors;
    /**
     * Set only when the gather switch is off. It is checked under the class lock, so no throwable
     * is queued after the queue has been dropped.
     */
    private static boolean gatherDisabled = false;

    /**
     * Every throwable is traced first. Until initialized is true, it is queued instead of
     * reported, so errors raised during startup are kept for later, unless gathering is switched off.
     */
    public static void collectException(Throwable throwable) {
        Logger.trace(throwable);
        if (!initialized.get()) {
            // Re-checked under the lock because init's task sets initialized and takes the queue
            // while holding this same lock. Without the second check, a throwable could be added
            // just after the drain and never be reported.
            synchronized (CrashCollectorHelper.class) {
                if (!initialized.get()) {
                    if (gatherDisabled) {
                        return;
                    }
                    if (pendingErrors == null) {
                        pendingErrors = new CopyOnWriteArrayList<>();
                    }
                    pendingErrors.add(throwable);
                    return;
                }
            }
        }
        // Reached once setup has finished. CrashManager is initialized by then, because init calls
        // CrashManager.init before it sets initialized.
        CrashManager.reportException(throwable);
    }

    /**
     * Builds a CrashConfig from the application context and the IKwaiAdSDK service. If either is
     * missing, it returns a config made from an untouched builder, so callers always get a
     * non-null value. It is called from init's background task after the gather switch has been
     * checked.
     */
    @NonNull
    public static CrashConfig createCrashConfig() {
        Context context = ServiceManager.getContext();
        IKwaiAdSDK kwaiAdSDK = ServiceManager.get(IKwaiAdSDK.class);
        if (kwaiAdSDK == null || context == null) {
            return new CrashConfig(new CrashConfig.Builder());
        }

        File cacheDir = null;
        // On Q and above the app's external files dir is used; it can be null when shared storage
        // is unavailable, which falls through to the path fallback below. On N to P the app data
        // dir is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cacheDir = context.getExternalFilesDir(null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cacheDir = context.getDataDir();
        }
        // Reached below N, or without an external files dir. If the path under
        // Environment.getDataDirectory() does not exist, the literal /data/data/<package> path is
        // used. For package "com.example" that is /data/data/com.example.
        if (cacheDir == null) {
            String cacheDirPath = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName();
            cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {
                cacheDirPath = "/data/data/" + context.getPackageName();
                cacheDir = new File(cacheDirPath);
            }
        }
        // Crash files go in a "kwad_ex" subdirectory, created if it does not exist yet; its
        // absolute path becomes dirPath.
        File file = new File(cacheDir, "kwad_ex");
        if (!file.exists()) {
            file.mkdir();
        }
        String dirIdSuffix = file.getAbsolutePath();

        String appId = Base64Decoder.sdkConfig.appId;

        // A null or empty appId becomes "", so the builder never receives null here; deviceId is
        // handled the same way below.
        if (TextUtils.isEmpty(appId)) {
            appId = "";
        }

        String deviceId = DeviceUtil.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        // 崩溃采集信息
        CrashConfig.Builder crashDeviceConfig = new CrashConfig.Builder();
        crashDeviceConfig.context = context;
        crashDeviceConfig.debug = false;
        crashDeviceConfig.monitor = false;
        crashDeviceConfig.loggable = true;
        crashDeviceConfig.sdkVersion = kwaiAdSDK.getSDKVersion();
        crashDeviceConfig.sdkVersionCode = kwaiAdSDK.getSDKVersionCode();
        crashDeviceConfig.sdkType = 0;
        crashDeviceConfig.sdkPackageName = "com.kwai.network";
        crashDeviceConfig.appPackageName = context.getPackageName();
        crashDeviceConfig.appId = kwaiAdSDK.getAppId();
        crashDeviceConfig.appName = kwaiAdSDK.getAppName();
        crashDeviceConfig.appVersion = Base64Decoder.getAppVersion(context);
        crashDeviceConfig.deviceId = deviceId;
        crashDeviceConfig.sdkConfigAppId = appId;
        crashDeviceConfig.platform = "Android";
        crashDeviceConfig.dirPath = dirIdSuffix;
        // Invoked by the crash library for each report. Every call makes a fresh random UUID, so
        // each report gets its own id, then adds fixed app and SDK fields and one entry per
        // registered provider.
        crashDeviceConfig.extraInfoProvider = extraInfoData -> {
            ExtraInfoMessage extraInfo = new ExtraInfoMessage();
            String randomUUID = UUID.randomUUID().toString();
            extraInfo.put(CrashCollector.KEY_UUID, randomUUID);

            extraInfo.put("mKsadAppId", kwaiAdSDK.getAppId());
            extraInfo.put("mKsadAppName", kwaiAdSDK.getAppName());
            extraInfo.put("mKsadAppPackageName", context.getPackageName());
            extraInfo.put("mKsadAppVersion", Base64Decoder.getAppVersion(context));
            extraInfo.put("mKsadSdkName", "com.kwai.network.sdk");
            extraInfo.put("mKsadSdkVersion", "1.1.2");
            extraInfo.put("mKsadSdKVersionCode", 10102);
            extraInfo.put("mKsadSdkType", 0);
            for (ExtraInfoProvider provider : extraInfoProviders) {
                String key = provider.key();
                JSONObject extraInfo2 = provider.extraInfo();
                // A provider whose key or JSON is null adds nothing; the others are added in list
                // order.
                if (key != null && extraInfo2 != null) {
                    extraInfo.put(key, extraInfo2);
                }
            }
            return extraInfo;
        };
        crashDeviceConfig.crashListener = (crashType, msgData) -> {
            // Only types 1, 3 and 4 are logged, but every type is passed on to all listeners
            // below, carrying just msgData.content.
            if (crashType == 1 || crashType == 3 || crashType == 4) {
                Logger.debug("AdExceptionCollectorHelper", "onOccurred crashType=" + crashType);
            }
            for (CrashListener listener : crashListeners) {
                listener.onCrash(crashType, msgData.content);
            }
        };

        // Kept empty, so filterPaths becomes a zero-length array rather than null.
        List<String> filterPaths = new ArrayList<>();
        crashDeviceConfig.filterPaths = filterPaths.toArray(new String[filterPaths.size()]);

        // 屏蔽SDK内的包名路径
        String[] sdkPackageNames = new String[1];
        try {
            // Strips the simple class name to get its package; for example, "a.b.C" gives "a.b".
            // If the name had no dot, lastIndexOf would give -1 and substring would throw; the
            // error is logged and the slot stays null.
            String crashPrivacy = CrashCollector.class.getName();
            sdkPackageNames[0] = crashPrivacy.substring(0, crashPrivacy.lastIndexOf("."));
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        crashDeviceConfig.obscurePackages = sdkPackageNames;

        // Starts at 1 and is overridden by the switch, where a rate keyed by this app id wins over
        // "default". With rates {"default": 0.5, app id: 0.1} the result is 0.1; with only
        // "default": 0.5 it is 0.5. With neither rate, or no SwitchService, or an exception during
        // lookup, it stays 1.
        double crashSamplerRate = 1;
        String appKey = kwaiAdSDK.getAppId();
        try {
            SwitchService switchService = ServiceManager.get(SwitchService.class);
            if (switchService != null) {
                CrashRation crashRation = switchService
                        .getValue(CrashSwitchKey.SWITCH_CRASH_RATE, CrashRation.class, new CrashRation());
                if (crashRation != null && crashRation.rates != null) {
                    Double d = crashRation.rates.get("default");
                    Double appKeyRate = crashRation.rates.get(appKey);

                    if (appKeyRate != null) {
                        crashSamplerRate = appKeyRate;
                    } else if (d != null) {
                        crashSamplerRate = d;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        crashDeviceConfig.sampleRate = crashSamplerRate;

        return new CrashConfig(crashDeviceConfig);
    }

    /**
     * Synchronized and guarded by initStarted, so only the first call with a non-null context
     * schedules setup; later calls return even while it is still running. If crash gathering is
     * switched off, initStarted stays true and initialized stays false, so setup never runs, the
     * queue is dropped and collectException stops queuing.
     */
    public static synchronized void init(Context context) {
        if (context == null || initialized.get() || initStarted) {
            return;
        }
        initStarted = true;
        // Setup runs off the calling thread, so init returns at once. Errors raised before the
        // task finishes are queued by collectException.
        Base64Decoder.runAsync(new SafeRunnable() {
            @Override
            public void doTask() {
                SwitchService switchService = ServiceManager.get(SwitchService.class);
                // The switch defaults to true when unset; with no SwitchService the value is null.
                Boolean isCrashEnable =
                        switchService != null ? switchService
                                .getValue(SwitchKeyConstants.SWITCH_ENABLE_CRASH_GATHER, true) : null;
                Logger.debug("SwitchKeyConstants", "enable_crash_gather:" + isCrashEnable);
                // Only an explicit false disables gathering; null, from a missing service, counts
                // as enabled.
                if (isCrashEnable == null ? false : !isCrashEnable) {
                    // Both fields change under the class lock that collectException takes, so it
                    // sees the flag and the dropped queue together and stops queuing.
                    synchronized (CrashCollectorHelper.class) {
                        gatherDisabled = true;
                        pendingErrors = null;
                    }
                    return;
                }

                Logger.debug("AdExceptionCollectorHelper", "init");
                // The manager is initialized before initialized is set, so throwables arriving
                // meanwhile are still queued rather than reported early.
                CrashManager.init(createCrashConfig());
                List<Throwable> queued;
                // The queue is swapped out under the lock and replayed outside it, so reporting
                // does not block collectException. Errors are reported in the order they were
                // queued.
                synchronized (CrashCollectorHelper.class) {
                    initialized.set(true);
                    queued = pendingErrors;
                    pendingErrors = null;
                }
                if (queued != null) {
                    for (Throwable e : queued) {
                        CrashManager.reportException(e);
                    }
                }
            }
        });

    }

}
