/*
 * Tests how crash collection builds its config from switch values and how its uncaught-exception
 * hook passes a crash on. setUp registers the SDK and switch services, a JSON holder for crash
 * rates and an SDK config with app id app-7, then empties the switch cache. Each test can then set
 * the crash-rate switch directly in that cache.
 */
package com.kwai.network.sdk.core.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.base.core.json.JsonHolderRegistry;
import com.kwai.network.library.crash.CrashConfig;
import com.kwai.network.library.crash.CrashSwitchKey;
import com.kwai.network.library.crash.model.CrashRation;
import com.kwai.network.library.switchconfig.AllianceSwitchConfigManager;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.core.IKwaiAdSDK;
import com.kwai.network.sdk.core.json.holder.CrashRationHolder;
import com.kwai.network.sdk.impl.component.KwaiAdSDKImpl;
import com.kwai.network.sdk.impl.component.SwitchServiceImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.kwai.network.library.base.utils.ExecutorUtil;

import common.Base64Decoder;
import listener.CrashListener;
import service.SwitchService;

@RunWith(RobolectricTestRunner.class)
public class CrashCollectorHelperTest {

    @Before
    public void setUp() {
        ServiceManager.init(RuntimeEnvironment.getApplication());
        ServiceManager.register(IKwaiAdSDK.class, new KwaiAdSDKImpl());
        ServiceManager.register(SwitchService.class, new SwitchServiceImpl());
        // Lets the crash-rate switch value be turned into a CrashRation object.
        JsonHolderRegistry.holders.put(CrashRation.class, new CrashRationHolder());
        SdkConfig config = new SdkConfig();
        config.appId = "app-7";
        // The app id under which createCrashConfig looks up the app's own rate.
        Base64Decoder.sdkConfig = config;
        AllianceSwitchConfigManager.INSTANCE.cacheMap.clear();
    }

    /**
     * Puts the crash-rate switch straight into the cache as a JSON object, with no load from
     * storage.
     */
    private void rates(String json) throws Exception {
        AllianceSwitchModel.SwitchItemModel item = new AllianceSwitchModel.SwitchItemModel();
        item.key = CrashSwitchKey.SWITCH_CRASH_RATE;
        item.value = new JSONObject(json);
        AllianceSwitchConfigManager.INSTANCE.cacheMap.put(item.key, item);
    }

    @Test
    public void sampleRateComesFromTheAppsRateElseTheDefaultElseOne() throws Exception {
        // With no rate switch the sample rate is 1. With only a default it is 0.5. With both a
        // default and an entry for app-7, the app entry wins at 0.25.
        assertEquals(1, CrashCollectorHelper.createCrashConfig().builder.sampleRate, 0);

        rates("{\"rates\":{\"default\":0.5}}");
        assertEquals(0.5, CrashCollectorHelper.createCrashConfig().builder.sampleRate, 0);

        rates("{\"rates\":{\"default\":0.5,\"app-7\":0.25}}");
        CrashConfig config = CrashCollectorHelper.createCrashConfig();
        assertEquals(0.25, config.builder.sampleRate, 0);
        assertEquals("app-7", config.builder.appId);
        assertTrue(config.builder.dirPath.endsWith("kwad_ex"));
    }

    @Test
    public void anUncaughtExceptionOnAThreadReachesTheCrashListenersAndTheHandlerBefore() throws Exception {
        // Saved so the finally block can restore the process-wide handler for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<String> seen = new ArrayList<>();
        // Set before init so the test can see the crash also reach the handler that was installed
        // earlier, after the listeners.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add("before " + e.getMessage()));
        // Logs the crash type, plus whether the content holds the exception message and the SDK
        // name field.
        CrashListener listener = (type, content) -> seen.add(type + " " + content.contains("step crash")
                + " " + content.contains("\"mKsadSdkName\":\"com.kwai.network.sdk\""));
        CrashCollectorHelper.crashListeners.add(listener);
        // Resets the helper's one-time flags so init runs again even if another test already
        // started it.
        CrashCollectorHelper.initialized.set(false);
        CrashCollectorHelper.initStarted = false;
        try {
            CrashCollectorHelper.init(RuntimeEnvironment.getApplication());
            // Init completes on the executor; waiting for an empty task there lets initialized be
            // checked.
            ExecutorUtil.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            assertTrue(CrashCollectorHelper.initialized.get());

            Thread thread = new Thread(() -> {
                throw new IllegalStateException("step crash");
            });
            thread.start();
            thread.join();
            // Expected order: the listener first, with type 1 and both checks true, then the
            // earlier handler with the message.
            assertEquals(List.of("1 true true", "before step crash"), seen);
        } finally {
            // The listener list is static, so the listener added here must be removed again.
            CrashCollectorHelper.crashListeners.remove(listener);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
