/*
 * Runs full SDK init under Robolectric in normal and safe mode. It checks which services end up
 * registered, what the init callback receives and what happens to stored switch data. setUp clears
 * the listed services and the switch cache, so one test's init cannot carry into the next. Tests
 * seed SharedPreferences before init to steer it: a crash counter makes safe mode clean up, and
 * the stored list of switch groups is either valid, malformed or missing an entry.
 */
package com.kwai.network.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.base.utils.ExecutorUtil;
import com.kwai.network.library.switchconfig.AllianceSwitchConfigManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.core.crash.CrashReporter;
import com.kwai.network.sdk.core.logreport.CustomEventLogger;
import com.kwai.network.sdk.core.network.service.NetworkServiceImpl;
import com.kwai.network.sdk.loader.business.interstitial.service.IKwaiInterstitialAdService;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;
import com.kwai.network.sdk.loader.common.interf.AdLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import service.AdDataService;
import service.AdRequestService;
import service.CrashService;
import service.DownloadService;
import service.LoggerService;
import service.SwitchService;
import services.MediaCacheService;

@RunWith(RobolectricTestRunner.class)
public class KwaiAdSdkInitTest {

    /**
     * The services that setUp unregisters; ServiceManager is reached statically, so its
     * registrations outlive a single test.
     */
    private static final Class<?>[] SERVICES = {AdRequestService.class, LoggerService.class, CrashService.class,
            AdDataService.class, DownloadService.class, MediaCacheService.class, SwitchService.class,
            IKwaiRewardAdService.class, IKwaiInterstitialAdService.class};

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> callbacks = new ArrayList<>();

    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setUp() {
        for (Class service : SERVICES) {
            ServiceManager.register(service, null);
        }
        // The cache belongs to a singleton and would otherwise keep switches restored by an
        // earlier test.
        AllianceSwitchConfigManager.INSTANCE.cacheMap.clear();
    }

    private SdkConfig config(KwaiInitMode mode) {
        SdkConfig config = new SdkConfig();
        config.initMode = mode;
        // Records the outcome as "success" or "fail <code>" so tests can compare the full list of
        // callbacks.
        config.ksInitCallback = new SdkConfig.KsInitCallback() {
            @Override
            public void onSuccess() {
                callbacks.add("success");
            }

            @Override
            public void onFail(int code, String msg) {
                callbacks.add("fail " + code);
            }
        };
        return config;
    }

    /**
     * The switch store: key_alliance_sp_switch_biz holds a JSON array of group names, and each
     * name is in turn a key holding that group's JSON.
     */
    private SharedPreferences switches() {
        return context.getSharedPreferences("alliance_sp_switch", Context.MODE_PRIVATE);
    }

    @Test
    public void initRunsItsTasksAndRegistersTheServicesTheLoadersUse() {
        KwaiAdSDK.init(context, config(KwaiInitMode.NORMAL));

        // In normal mode init reports exactly one success.
        assertEquals(List.of("success"), callbacks);
        assertTrue(ServiceManager.get(AdRequestService.class) instanceof NetworkServiceImpl);
        assertTrue(ServiceManager.get(LoggerService.class) instanceof CustomEventLogger);
        assertTrue(ServiceManager.get(CrashService.class) instanceof CrashReporter);
        assertNotNull(ServiceManager.get(AdDataService.class));
        assertNotNull(ServiceManager.get(MediaCacheService.class));
        assertNotNull(ServiceManager.get(IKwaiRewardAdService.class));
        assertNotNull(KwaiAdSDK.getKwaiAdLoaderManager());
    }

    @Test
    public void theLoadersLoadThroughTheNetworkServiceTheInitRegistered() throws Exception {
        KwaiAdSDK.init(context, config(KwaiInitMode.NORMAL));
        List<String> loads = new ArrayList<>();
        // The listener logs the price on success or the error code on failure; a load is expected
        // to succeed with price 3.5.
        KwaiAdSDK.getKwaiAdLoaderManager().buildRewardAdLoader(new KwaiRewardAdConfig.Builder(
                new AdLoadListener<KwaiRewardAd>() {
                    @Override
                    public void onAdLoadStart(String trackId) {
                    }

                    @Override
                    public void onAdLoadSuccess(String trackId, KwaiRewardAd ad) {
                        loads.add("loaded " + ad.getPrice());
                    }

                    @Override
                    public void onAdLoadFailed(String trackId, KwaiError error) {
                        loads.add("failed " + error.getCode());
                    }
                }).build()).loadAd(new KwaiRewardAdRequest("unit-1"));

        // Waits for an empty task on the executor, then drains the main looper, so both the
        // background load and the main-thread callback have run before the assertion.
        ExecutorUtil.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded 3.5"), loads);
    }

    @Test
    public void safeModeRunsOnlySafeTasksAndCleansUpAfterRepeatedFailedStarts() {
        // A stored crash count of 3 in safe mode is expected to trigger cleanup, which deletes the
        // switch file and resets the counter to 0.
        context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE).edit()
                .putInt("safe_mode_crash_count", 3).commit();
        // Seeds a switch file so the test can check that it is deleted.
        switches().edit().putString("key_alliance_sp_switch_biz", "[\"ad\"]").commit();

        KwaiAdSDK.init(context, config(KwaiInitMode.SAFE));

        assertEquals(List.of("success"), callbacks);
        // Safe mode still registers the network service and the reward loader, but not the
        // download, media cache or ad data services.
        assertTrue(ServiceManager.get(AdRequestService.class) instanceof NetworkServiceImpl);
        assertNotNull(ServiceManager.get(IKwaiRewardAdService.class));
        assertNull(ServiceManager.get(DownloadService.class));
        assertNull(ServiceManager.get(MediaCacheService.class));
        assertNull(ServiceManager.get(AdDataService.class));
        // Checks the preferences file on disk, under shared_prefs next to the files directory.
        assertFalse(new java.io.File(context.getFilesDir().getParent(), "shared_prefs/alliance_sp_switch.xml").exists());
        // -1 as the default tells a missing key apart from a stored 0.
        assertEquals(0, context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)
                .getInt("safe_mode_crash_count", -1));
    }

    @Test
    public void aFailingTaskReachesTheCallbackAndTheLaterTasksStillRun() {
        // The group list holds a number where a name belongs; init is expected to report error
        // 1002003 and keep running its later tasks.
        switches().edit().putString("key_alliance_sp_switch_biz", "[1]").commit();

        KwaiAdSDK.init(context, config(KwaiInitMode.NORMAL));

        // Only the failure is reported, with no success after it, yet the crash and interstitial
        // services are still registered.
        assertEquals(List.of("fail 1002003"), callbacks);
        assertTrue(ServiceManager.get(CrashService.class) instanceof CrashReporter);
        assertNotNull(ServiceManager.get(IKwaiInterstitialAdService.class));
    }

    @Test
    public void storedSwitchesAreRestoredPastABizWithNothingStored() {
        // Group b is listed but has no stored entry; restoring is expected to skip it and still
        // load group c.
        switches().edit()
                .putString("key_alliance_sp_switch_biz", "[\"a\",\"b\",\"c\"]")
                .putString("a", "{\"biz\":\"a\",\"values\":[{\"key\":\"show_splash\",\"value\":true}]}")
                .putString("c", "{\"biz\":\"c\",\"values\":[{\"key\":\"enable_crash_gather\",\"value\":false}]}")
                .commit();

        KwaiAdSDK.init(context, config(KwaiInitMode.NORMAL));

        SwitchService switchService = ServiceManager.get(SwitchService.class);
        assertEquals(true, switchService.getValue("show_splash", false));
        assertEquals(false, switchService.getValue("enable_crash_gather", true));
        // A key that no group defines falls back to the caller's default.
        assertEquals(true, switchService.getValue("missing", true));
    }
}
