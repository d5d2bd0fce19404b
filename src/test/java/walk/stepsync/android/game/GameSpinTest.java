/*
 * Opens BoostGameActivity on the wheel or the slot and clicks its start button. It runs the main
 * looper until the prize row is written, then checks the single stored coin row and the free count
 * left in preferences. open goes through GameTestSupport, so tearDown destroys each screen before
 * the device state is reset.
 */
package walk.stepsync.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.boost.SpUtils;
import step.counter.walkboost.common.greendao.bean.CoinBean;
import walk.stepsync.android.R;

/** A spin of each game from BoostGameActivity: it uses one free chance and pays the prize into the coin store. */
@RunWith(RobolectricTestRunner.class)
public class GameSpinTest {

    @Before
    public void setUp() throws Exception {
        GameTestSupport.openStore();
    }

    @After
    public void tearDown() throws Exception {
        GameTestSupport.cleanUp();
    }

    private BoostGameActivity open(int game) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoostGameActivity.class)
                .putExtra(BoostGameActivity.KEY_GAME, game);
        BoostGameActivity activity = GameTestSupport.open(BoostGameActivity.class, intent);
        // Half a second of looper time lets the screen's delayed start-up work run before the
        // start button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void aWheelSpinUsesAChanceAndPaysTheSectorItStopsOn() {
        // Read before the spin: a fresh device has the full quota, so one spin must leave before -
        // 1.
        int before = BaseBoostGameViewModel.getAbRoundNum();
        BoostGameActivity activity = open(BoostGameActivity.GAME_TURNTABLE);

        activity.findViewById(R.id.btn_start_rotary_fg).performClick();
        // Ten seconds of looper time run the wheel to its stop, after which the prize is written
        // on an IO thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        List<CoinBean> paid = GameTestSupport.awaitCoins("turntable");
        // There must be exactly one row under "turntable", holding one of the wheel's sector
        // amounts. The default of -9 fails the free-count check if the key was never written.
        assertEquals(1, paid.size());
        assertTrue(Arrays.asList(10000L, 5000L, 1000L, 800L, 100L, 0L).contains(paid.get(0).getCoin()));
        assertEquals(before - 1, SpUtils.getInt2("key_int_turntable_free_count", -9));
    }

    @Test
    public void aSlotSpinUsesAChanceAndPaysTheLineTheReelsShow() {
        int before = BaseBoostGameViewModel.getAbRoundNum();
        BoostGameActivity activity = open(BoostGameActivity.GAME_SLOT);

        activity.findViewById(R.id.btn_start_slot_fg).performClick();
        // The reels scroll by immediate handler steps that read the clock: one step per 16 ms of clock.
        for (int i = 0; i < 2000 && GameTestSupport.coins("tiger").isEmpty(); i++) {
            // Each pass moves the clock 16 ms and then runs a single task, so every reel step sees
            // time advance. The 2000 passes allow 32 seconds of clock, and the loop stops as soon
            // as a "tiger" row exists.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        // If the loop ended before the row appeared, awaitCoins waits up to ten more seconds for
        // the IO write.
        List<CoinBean> paid = GameTestSupport.awaitCoins("tiger");
        assertEquals(1, paid.size());
        assertTrue(Arrays.asList(10000L, 8888L, 5000L, 1000L, 500L, 100L).contains(paid.get(0).getCoin()));
        // The slot's free count, like the wheel's, must drop by exactly one for the single spin.
        assertEquals(before - 1, SpUtils.getInt2("key_int_slot_free_count", -9));
    }
}
