/*
 * Checks the path of step counts: readings from the simulated sensor reach today's record and the
 * report tab's text. It also checks that the daily count stops at the coin config's cap, that
 * midnight starts a fresh record, and that a stored day shows in the week strip. UiTestDevice
 * supplies the shared pieces: steps() gives the step manager, walk() feeds sensor readings, and
 * idle() and await() let main-looper and background work finish. Tests that change the coin config
 * or TimeUtils' time fields restore them in finally blocks or @After methods, so later tests see
 * defaults.
 */
package walk.stepsync.android.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Field;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.boost.TimeUtils;
import app.config.CoinConfig;
import config.ConfigManager;
import step.counter.walkboost.common.greendao.bean.StepRecordBean;
import step.counter.walkboost.common.greendao.utils.DaoStepUtils;
import walk.stepsync.android.R;
import walk.stepsync.android.UiTestDevice;
import walk.stepsync.android.main.BoostMainActivity;
import walk.stepsync.android.step.sensor.StepManager;

@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {
    private CoinConfig coins;

    @Before
    public void setUp() throws Exception {
        UiTestDevice.setUp();
        UiTestDevice.startPopupsSeen();
        // The config object returned here is the one changed in place by the cap test, which is
        // why that test restores its field.
        coins = (CoinConfig) ConfigManager.getInstance().getConfig(1002);
    }

    /**
     * Builds and resumes the main screen, then switches to the report tab and idles so the tab's
     * views are filled before they are read.
     */
    private BoostMainActivity reportTab() {
        BoostMainActivity main = Robolectric.buildActivity(BoostMainActivity.class).setup().get();
        main.findViewById(R.id.menu_item_report).performClick();
        UiTestDevice.idle();
        return main;
    }

    private static String text(BoostMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() throws Exception {
        UiTestDevice.tearDown();
    }

    @Test
    public void sensorStepsReachTodayRecordAndStepTab() throws Exception {
        BoostMainActivity main = reportTab();
        StepManager manager = UiTestDevice.steps();

        UiTestDevice.walk(0);      // the counter's first reading is only the baseline
        UiTestDevice.walk(1500);

        assertEquals(1500, manager.todayRecord.getValue().getStepCount());
        assertEquals("1500", text(main, R.id.boost_tv_step));
        // Coins shown are steps divided by the steps-per-coin ratio with integer division.
        assertEquals("" + 1500 / coins.coin1ExchangeSteps, text(main, R.id.boost_tv_coin));
        assertEquals("60.00", text(main, R.id.boost_tv_cal));          // 1500 × 0.04 cal
        assertEquals("900.00", text(main, R.id.boost_tv_miles));       // 1500 × 0.6 m
        assertEquals("1500", text(main, R.id.boost_tv_step_week));     // today is the selected day
    }

    @Test
    public void dailyStepsStopAtTheCoinCapTimesTheRatio() throws Exception {
        // With a cap of 20 coins, the day may count at most 20 × coin1ExchangeSteps steps; the
        // finally block copies the default back from a fresh CoinConfig.
        coins.daySteps = 20;
        try {
            StepManager manager = UiTestDevice.steps();
            UiTestDevice.walk(0);
            UiTestDevice.walk(60);
            UiTestDevice.walk(70);
            assertEquals(20L * coins.coin1ExchangeSteps, manager.todayRecord.getValue().getStepCount());
        } finally {
            coins.daySteps = new CoinConfig().daySteps;
        }
    }

    @Test
    public void midnightStartsANewDayAndKeepsYesterday() throws Exception {
        // The app's time is its synced server time carried on by the elapsed clock, which the
        // main looper's clock drives here (the host's wall clock does not move).
        setStatic("serverTimeBase", System.currentTimeMillis());
        setStatic("elapsedTimeBase", SystemClock.elapsedRealtime());
        StepManager manager = UiTestDevice.steps();
        UiTestDevice.walk(0);
        UiTestDevice.walk(300);
        StepRecordBean yesterday = manager.todayRecord.getValue();

        // toMidnight is the time left until the next day start by the app's clock; idling one
        // second past it lets the rollover run.
        long now = TimeUtils.getCurrentTimeMillis();
        long toMidnight = TimeUtils.getDayStart(now) + TimeUtils.millisPerDay - now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(toMidnight + 1000));
        // The rollover puts a new record object into the LiveData, so seeing a different instance
        // shows that it happened.
        UiTestDevice.await(() -> manager.todayRecord.getValue() != yesterday);

        StepRecordBean today = manager.todayRecord.getValue();
        assertNotEquals(yesterday.getStart(), today.getStart());
        assertEquals(0, today.getStepCount());
        UiTestDevice.walk(40);
        // Later readings go only to the new record, while the old object keeps its 300.
        assertEquals(40, today.getStepCount());
        assertEquals(300, yesterday.getStepCount());
    }

    @After
    public void wallClockAgain() throws Exception {
        // Runs after every test here, so the server time base set by the midnight test does not
        // carry into later tests.
        setStatic("serverTimeBase", 0L);
    }

    private static void setStatic(String name, long value) throws Exception {
        // Writes a private static long of TimeUtils by reflection; the receiver is null because
        // the field is static.
        Field f = TimeUtils.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setLong(null, value);
    }

    @Test
    public void weekStripShowsEachStoredDayAndATappedDaysTotals() throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(TimeUtils.getCurrentTimeMillis());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. On a Wednesday, today is 3 and other is 0, and
        // adding -3 days moves to that week's Sunday.
        int today = day.get(Calendar.DAY_OF_WEEK) - 1;            // strip position, Sunday = 0
        int other = today == 0 ? 1 : 0;                            // another day of this week
        day.add(Calendar.DAY_OF_MONTH, other - today);
        StepRecordBean stored = new StepRecordBean();
        stored.setStart(TimeUtils.getDayStart(day.getTimeInMillis()));
        stored.setStepCount(4321);
        // Inserted straight into the database before the step manager and the screen exist, so it
        // is read back as history.
        DaoStepUtils.getInstance().insertStepRecord(stored);
        UiTestDevice.steps();

        BoostMainActivity main = reportTab();
        RecyclerView week = main.findViewById(R.id.boost_rv_week);
        // The strip fills asynchronously, so the test waits until all seven day cells exist before
        // reading the stored day's cell.
        UiTestDevice.await(() -> week.getChildCount() == 7);
        assertEquals("4321", ((TextView) week.getChildAt(other).findViewById(R.id.boost_tv_day)).getText().toString());

        // The database snapshot of the week loads in the background; a tap before it must not fail.
        week.getChildAt(other).performClick();
        UiTestDevice.idle();
        // Clicks again on each poll until the totals show 4321.
        UiTestDevice.await(() -> {
            week.getChildAt(other).performClick();
            UiTestDevice.idle();
            return "4321".equals(text(main, R.id.boost_tv_step_week));
        });
        assertEquals("172.84", text(main, R.id.boost_tv_calories_week));   // 4321 × 0.04 cal
        assertEquals("2.59", text(main, R.id.boost_tv_mileage_week));      // 2592.6 m in km
        // At this distance, the unit label is the km string.
        assertEquals(main.getString(R.string.km), text(main, R.id.boost_tv_mileage_week_symbol));
    }
}
