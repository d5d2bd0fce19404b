/*
 * Runs each home-tab job through the real BoostMainActivity: the step claim button, a floating
 * coin bubble, the start-up check-in offer and the hot-start popup. Every job goes through a
 * rewarded ad, so each click is followed by five simulated seconds of main-looper time before
 * anything is checked. Results are read back from the step manager, the coin records kept per
 * source ("expand", "sign"), shared preferences and the dialogs Robolectric has recorded.
 * UiTestDevice prepares the device state before the activity is built, and tears it down after
 * each test.
 */
package walk.stepsync.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.boost.SpUtils;
import app.boost.TimeUtils;
import app.config.CoinConfig;
import app.text.CoinRefresh;
import config.ConfigManager;
import walk.stepsync.android.R;
import walk.stepsync.android.UiTestDevice;
import walk.stepsync.android.main.dialog.BoostCheckInDialog;
import walk.stepsync.android.main.dialog.BoostSignInDialog;
import walk.stepsync.android.main.dialog.ResultCoinDialog;
import walk.stepsync.android.main.dialog.RewardDoubleCoinDialog;
import walk.stepsync.android.main.dialog.StepExpandAgainRewardDialog;
import walk.stepsync.android.main.sign.BoostSignController;
import walk.stepsync.android.main.view.BoostFloatBubble;
import walk.stepsync.android.step.sensor.StepManager;

/** The home tab's jobs, each through its own view and the ad layer's rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Kept as a controller, not only the activity, because awayAndBack() needs it to send the
     * activity to the background and bring it back.
     */
    private ActivityController<BoostMainActivity> home;
    private BoostMainActivity main;

    @Before
    public void setUp() throws Exception {
        UiTestDevice.setUp();
        UiTestDevice.startPopupsSeen();
        // setup() takes the activity through create, start and resume, so the home views exist
        // before any test clicks them.
        home = Robolectric.buildActivity(BoostMainActivity.class).setup();
        main = home.get();
        UiTestDevice.idle();
    }

    /** Lets the ad stand-ins load, show and close. */
    private static void adPlays() {
        // idleFor advances the looper's fake clock and runs every task posted with a delay inside
        // those five seconds; a plain idle() would skip delayed tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The Home button, 5 s away, then the app opened again from its icon. */
    private void awayAndBack() {
        UiTestDevice.home(home);
        // Five seconds in the background stays shorter than the popup gap, which the second call
        // in the hot-start test relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        UiTestDevice.reopen(home);
        UiTestDevice.idle();
    }

    /**
     * Robolectric records every dialog ever shown, so the isShowing() check keeps an already
     * dismissed dialog of the same type from counting.
     */
    private static boolean shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() throws Exception {
        UiTestDevice.tearDown();
    }

    @Test
    public void claimConvertsTheStepsToExpandedCoinsThroughARewardedAd() throws Exception {
        StepManager steps = UiTestDevice.steps();
        // The first reading at zero sets the day's baseline, so the second reading counts as 1000
        // new steps.
        UiTestDevice.walk(0);
        UiTestDevice.walk(1000);
        int stepCoins = steps.getCanConsumeStepCoin();
        // Integer division: the steps left over after whole coins are not turned into a coin. If
        // coin1ExchangeSteps were 300, 1000 steps would give 3 coins, and the claim would pay 6
        // "expand" coins.
        assertEquals(1000 / ((CoinConfig) ConfigManager.getInstance().getConfig(1002)).coin1ExchangeSteps, stepCoins);

        main.findViewById(R.id.main_step_getcoin).performClick();
        adPlays();

        // The claim consumes all 1000 recorded steps, not only the 3 × 300 that made whole coins,
        // which is why nothing is left to convert afterwards.
        assertEquals(1000, steps.todayRecord.getValue().getConsumeStepCount());
        assertEquals(stepCoins * 2L, UiTestDevice.coins("expand"));
        assertTrue(shown(StepExpandAgainRewardDialog.class));
        assertEquals(0, steps.getCanConsumeStepCoin());
    }

    @Test
    public void claimTakesExactlyOneCoinsWorthOfSteps() throws Exception {
        StepManager steps = UiTestDevice.steps();
        // getStepConvertCoinRatio() is the number of steps that make one coin, so walking exactly
        // that many is the smallest claim that pays.
        int ratio = steps.getStepConvertCoinRatio();
        UiTestDevice.walk(0);
        UiTestDevice.walk(ratio);

        main.findViewById(R.id.main_step_getcoin).performClick();
        adPlays();

        assertEquals(ratio, steps.todayRecord.getValue().getConsumeStepCount());
        // One converted coin, doubled by the rewarded ad, gives 2.
        assertEquals(2L, UiTestDevice.coins("expand"));
    }

    @Test
    public void bubbleTapAddsItsCoinsAndStartsItsCoolDown() {
        BoostFloatBubble bubble = main.findViewById(R.id.main_float1);
        // The bonus is read before the tap because the assertions compare the stored daily total
        // with it.
        int bonus = bubble.getBubbleBean().getBonusCoins().getValue();
        assertTrue(bonus > 0);

        bubble.performClick();
        adPlays();

        // The day's rewarded-video total and play count are kept together as one string; parsing
        // it checks that the bubble's coins were counted there.
        CoinRefresh today = CoinRefresh.parse(SpUtils.getString2("boost_video_ad_day_and_count", ""));
        assertEquals(bonus, today.getTotal());
        assertEquals(1, today.getPlayCount());
        assertTrue(shown(ResultCoinDialog.class));
        assertTrue(bubble.isCoolingDown());
        // The cool-down end time is stored per bubble type, so each bubble cools down on its own.
        long end = SpUtils.getLong2("boost_bubble_cool_end_time" + bubble.getBubbleBean().getBubbleType(), 0L);
        assertTrue(end > TimeUtils.getCurrentTimeMillis());

        bubble.performClick();                      // cooling down: no second ad, no coins
        adPlays();
        assertEquals(1, CoinRefresh.parse(SpUtils.getString2("boost_video_ad_day_and_count", "")).getPlayCount());
    }

    @Test
    public void checkInRecordsTodayAfterTheRewardedAd() {
        // No click opens this dialog: the start-up chain that setUp lets run has already shown it,
        // so it is the most recent dialog.
        Dialog checkIn = ShadowDialog.getLatestDialog();      // the start-up chain offers it
        assertTrue(checkIn instanceof BoostCheckInDialog);

        checkIn.findViewById(R.id.boost_new_reward_btn).performClick();
        adPlays();

        assertTrue(shown(BoostSignInDialog.class));
        assertTrue(BoostSignController.INSTANCE.getSignInToday().getValue());
        int signCoins = ((CoinConfig) ConfigManager.getInstance().getConfig(1002)).signInCoinRewardNumber;
        assertEquals(signCoins, UiTestDevice.coins("sign"));
        // getSignDayOfWeek is one-based while the list is zero-based, hence the minus one.
        int slot = BoostSignController.INSTANCE.getSignDayOfWeek(TimeUtils.getCurrentTimeMillis()) - 1;
        assertTrue(BoostSignController.INSTANCE.getSignInDataList().get(slot).signed);
    }

    @Test
    public void returningToTheHomeShowsTheHotStartCoinPopupOncePerGap() {
        // The first return after the start-up chain must show the popup.
        awayAndBack();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof RewardDoubleCoinDialog && popup.isShowing());
        // The popup's coin text has to parse as a positive integer, so an empty or zero offer
        // fails the test.
        assertTrue(Integer.parseInt(((TextView) popup.findViewById(R.id.boost_coin_double_reward_coin_text))
                .getText().toString()) > 0);
        popup.findViewById(R.id.boost_coin_double_reward_close).performClick();

        // The second return comes five seconds after the first, inside the gap, so no new popup
        // may be showing.
        awayAndBack();                               // back within the gap: no popup
        assertFalse(shown(RewardDoubleCoinDialog.class));
    }
}
