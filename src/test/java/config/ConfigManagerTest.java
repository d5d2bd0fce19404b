/*
 * Checks how ConfigManager's config beans, looked up by numeric id, load values from Firebase
 * Remote Config defaults and notify listeners. setUp initializes AppContext and the analytics
 * proxy before each test, because loading reports through them which source each config came from.
 * The first test follows the app's start-up path: the buy-channel listener calls fetchConfig, the
 * looper drains, and both the registered listener and the loadConfig callback see the in-app
 * defaults. The other tests set defaults and call load() directly. They show which fields survive
 * malformed JSON, which fall back to defaults when a key is missing, and which are kept.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.TaLog;
import app.analytics.ThinkingProxy;
import app.boost.AppContext;
import app.config.AbtestConfig;
import app.config.AdRewardConfig;
import app.config.CoinConfig;
import app.teldevex.TeldeVexManager;
import app.teldevex.TeldeVexProvider;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    /**
     * The tests read this bean after loading, so they rely on getConfig returning the same
     * instance that loading fills in.
     */
    private final CoinConfig coin = (CoinConfig) ConfigManager.getInstance().getConfig(1002);

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, false, false);
        ThinkingProxy.INSTANCE.init(app);
        ShadowLog.reset();
    }

    @Test
    public void listenerIsCalledWithTheLoadedConfig() throws Exception {
        // -1 is a value no config supplies, so a recorded 5 shows the load ran before each
        // notification.
        coin.coin1ExchangeSteps = -1;
        List<Integer> seenByListener = new ArrayList<>();
        List<Integer> seenByCallback = new ArrayList<>();
        ConfigManager.getInstance().registerListener(() -> seenByListener.add(coin.coin1ExchangeSteps));
        ConfigManager.getInstance().loadConfig(() -> seenByCallback.add(coin.coin1ExchangeSteps));

        // as WalkBoostApp does: the buy-channel result starts the fetch
        TeldeVexProvider buyChannel = TeldeVexManager.Companion.getInstance();
        // This is app.abtest.AbtestConfig, a different class from the imported
        // app.config.AbtestConfig bean used below.
        buyChannel.addListener((isBuy, secondUserType) -> app.abtest.AbtestConfig.fetchConfig());
        buyChannel.init(RuntimeEnvironment.getApplication().getPackageName());
        shadowOf(Looper.getMainLooper()).idle();

        // no config server: the in-app defaults (remote_config_defaults_release) are loaded
        assertFalse(seenByListener.isEmpty());
        assertFalse(seenByCallback.isEmpty());
        for (int steps : seenByListener) assertEquals(5, steps);
        for (int steps : seenByCallback) assertEquals(5, steps);
        assertEquals(50000, coin.newUserCoinRewardNumber);
        assertTrue(TaLog.userSet("addata_ad_config_identifier").contains("local"));
    }

    @Test
    public void beansKeepTheirValuesOnAParseErrorAndResetMissingKeys() {
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        coin.coin1ExchangeSteps = 9;
        coin.daySteps = 1;
        // Malformed JSON makes load leave every field as it was, so 9 and 1 survive.
        rc.setDefaultsAsync(Collections.singletonMap("coin_config", "{not json"));
        coin.load();
        assertEquals(9, coin.coin1ExchangeSteps);
        assertEquals(1, coin.daySteps);

        rc.setDefaultsAsync(Collections.singletonMap("coin_config", "{\"coin1_exchange_steps\":7}"));
        coin.load();
        assertEquals(7, coin.coin1ExchangeSteps);
        // Valid JSON with only coin1_exchange_steps: the key present is applied as 7, and the
        // missing daySteps falls back to its default of 200000.
        assertEquals(200000, coin.daySteps);

        AbtestConfig abtest = (AbtestConfig) ConfigManager.getInstance().getConfig(1001);
        abtest.natureIsOpenWz = true;
        abtest.load();
        // AbtestConfig differs from CoinConfig here: with its key absent, natureIsOpenWz keeps the
        // true set above.
        assertTrue("kept when the key is absent", abtest.natureIsOpenWz);
    }

    @Test
    public void emptyRewardCapIsReportedAsLocal() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("other", "x"));
        AdRewardConfig reward = (AdRewardConfig) ConfigManager.getInstance().getConfig(1005);
        reward.showNumber = 1;
        reward.load();
        // With no reward key in the defaults, showNumber falls back to 3 from the 1 set above, and
        // the source is reported once as local.
        assertEquals(3, reward.showNumber);
        assertEquals(Collections.singletonList("local"), TaLog.userSet("admob_reward_config_identifier"));
    }
}
