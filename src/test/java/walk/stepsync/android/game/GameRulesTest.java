/*
 * Calls the game view models directly, with no screen, and reads their state back from new view
 * models and from preferences. setUp gives each test a fresh device state through GameTestSupport,
 * and tearDown empties the coin and step tables.
 */
package walk.stepsync.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.boost.SpUtils;
import app.boost.TimeUtils;
import walk.stepsync.android.game.slot.SlotEngineViewModelBoost;
import walk.stepsync.android.game.slot.widget.SpinResult;
import walk.stepsync.android.game.turn.RotaryTableViewModelBoost;

/** The games' rules: the daily quota, the one extra grant a day, the gift-task count, and the prize picks. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Before
    public void setUp() throws Exception {
        GameTestSupport.openStore();
    }

    @After
    public void tearDown() throws Exception {
        GameTestSupport.cleanUp();
    }

    @Test
    public void theQuotaRunsOutAndComesBackTheNextDay() {
        // left starts at -1, so a quota of zero, where the loop never runs, still fails the check
        // below.
        int round = BaseBoostGameViewModel.getAbRoundNum();
        SlotEngineViewModelBoost vm = new SlotEngineViewModelBoost();
        int left = -1;
        // The value returned by the last of the round calls must be 0, meaning the quota is spent.
        for (int i = 0; i < round; i++) left = vm.markSlotSuccess(100);
        assertEquals(0, left);
        // A new view model reads the spent quota back, which shows it is stored in preferences and
        // not just held in vm.
        assertEquals(0, new SlotEngineViewModelBoost().getTodayFreeCount());

        // Moving the last slot time back one day (millisPerDay) makes the next read a new day,
        // which restores the full quota.
        SpUtils.putLong2("key_long_last_slot_time", TimeUtils.getCurrentTimeMillis() - TimeUtils.millisPerDay);
        assertEquals(round, new SlotEngineViewModelBoost().getTodayFreeCount());
    }

    @Test
    public void moreChancesAreGrantedOnceADayAndOnlyWhenOffered() {
        RotaryTableViewModelBoost vm = new RotaryTableViewModelBoost();
        // A new view model offers more chances. addAwardChances grants a full quota and returns
        // it, then turns the offer off, so a second call grants 0.
        assertTrue(vm.getCanShowMoreChance());
        assertEquals(BaseBoostGameViewModel.getAbRoundNum(), vm.addAwardChances());
        assertFalse(vm.getCanShowMoreChance());
        assertEquals(0, vm.addAwardChances());
    }

    @Test
    public void giftEntrancePlaysCountUnderTheKeyThePresentScreenReads() {
        SlotEngineViewModelBoost vm = new SlotEngineViewModelBoost();
        // The gift entrance makes each play count toward the present screen's slot task.
        // Preferences are new for each test, so the two plays read back as 2.
        vm.mEntrance = BoostGameActivity.GAME_GIFT_SLOT;
        vm.markSlotSuccess(100);
        vm.markSlotSuccess(100);
        assertEquals(2, SpUtils.getInt2("boost_int_slot_task_count", 0));
    }

    @Test
    public void wheelPicksLandOnNumericSectorsInTheirShares() {
        RotaryTableViewModelBoost vm = new RotaryTableViewModelBoost();
        // With p = 0.45 and n = 4000, the expected count is 1800 and the standard deviation is
        // sqrt(4000 × 0.45 × 0.55) ≈ 31.5, used as 31. That gives bounds of 1676 and 1924.
        int fiveThousands = 0;
        int n = 4000;
        for (int i = 0; i < n; i++) {
            int idx = vm.getResultIndex();
            // parseInt fails the test with NumberFormatException if a pick lands on a sector whose
            // text is not a number.
            int prize = Integer.parseInt(vm.itemList.get(idx).getText());
            assertTrue(Arrays.asList(10000, 5000, 1000, 800, 100, 0).contains(prize));
            if (prize == 5000) fiveThousands++;
        }
        // 45% of picks; four standard deviations either side
        assertTrue(fiveThousands > n * 0.45 - 4 * 31 && fiveThousands < n * 0.45 + 4 * 31);
    }

    @Test
    public void slotLinesPayByTheirSymbols() {
        SlotEngineViewModelBoost vm = new SlotEngineViewModelBoost();
        int[] lineReward = {10000, 8888, 5000, 500, 1000}; // diamond, seven, banana, watermelon, strawberry
        List<Integer> seen = new ArrayList<>();
        for (int i = 0; i < 2000; i++) {
            // Each spin gives three reel ids in 0..4, which index lineReward.
            SpinResult r = vm.getCurSlotData();
            for (int id : new int[] {r.rId1, r.rId2, r.rId3}) assertTrue(id >= 0 && id < 5);
            // Three equal ids pay that symbol's line; for example, three id 1 pay 8888. Anything
            // else pays 100 and must still hold a pair, so no spin shows three different symbols.
            if (r.rId1 == r.rId2 && r.rId2 == r.rId3) {
                assertEquals(lineReward[r.rId1], r.getReward());
            } else {
                assertEquals(100, r.getReward());
                assertTrue(r.rId1 == r.rId2 || r.rId2 == r.rId3 || r.rId1 == r.rId3);
            }
            seen.add(r.getReward());
        }
        // The 2000 spins must have shown all six amounts: the five lines and the pair payout.
        assertTrue(seen.containsAll(Arrays.asList(10000, 8888, 5000, 1000, 500, 100)));
    }
}
