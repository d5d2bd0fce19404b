/*
 * Checks what the application's onCreate sets going, with Robolectric creating WalkBoostApp before
 * the test body runs. One analytics event is already recorded before the main looper runs.
 * Draining the looper then lets the buy-channel answer arrive. That answer records the judgment
 * and return-data events, sets buy_user to false, and loads the in-app config defaults, which are
 * reported as "local".
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.analytics.TaLog;
import walk.stepsync.android.WalkBoostApp;

/** What WalkBoostApp.onCreate (run by Robolectric for this test) sets going in this area. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void buyChannelAnswerFetchesConfigAndReports() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WalkBoostApp);
        assertFalse("ThinkingData started", TaLog.calls("track", "new_device").isEmpty());

        // Runs every task posted to the main looper, which is where the asynchronous buy-channel
        // answer and the config fetch complete.
        shadowOf(Looper.getMainLooper()).idle();

        // buy-channel answer (organic) -> first-run event; fetch -> in-app defaults -> config callback
        List<JSONObject> judged = TaLog.calls("track", "buyuser_judge_result");
        // Exactly one judgment event: the buy-channel answer is handled once.
        assertEquals(1, judged.size());
        // "2" is the value recorded for the organic answer this environment gets.
        assertEquals("2", judged.get(0).getString("statistics_obj"));
        assertFalse(TaLog.calls("track", "af_return_data").isEmpty());
        assertEquals(false, TaLog.userSet("buy_user").get(0));
        assertEquals("local", TaLog.userSet("admob_reward_config_identifier").get(0));
    }
}
