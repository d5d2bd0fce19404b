/*
 * Checks BoostSignController's week of sign-in slots against a clock moved day by day. setUp fixes
 * a Sunday at 10:00 about a week ahead, and day(n) points TimeUtils' server-time fields at n days
 * after it through reflection. Each test signs in on chosen days and then reads the streak, the
 * week count, the slots and the "sign" coin total. tearDown puts serverTimeBase back to 0 so no
 * later test runs on the moved clock.
 */
package walk.stepsync.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.Calendar;

import androidx.lifecycle.Lifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.boost.TimeUtils;
import walk.stepsync.android.UiTestDevice;
import walk.stepsync.android.main.sign.BoostSignBean;
import walk.stepsync.android.main.sign.BoostSignController;

/** BoostSignController's 7-slot week (Sunday to Saturday), once-a-day rule and streak. */
@RunWith(RobolectricTestRunner.class)
public class SignRulesTest {
    private final BoostSignController sign = BoostSignController.INSTANCE;
    private long sunday;

    @Before
    public void setUp() throws Exception {
        UiTestDevice.setUp();
        // Adding seven days and then setting the weekday gives a Sunday in a week after the
        // current one, so every test date is in the future. Setting the hour to 10 keeps whole-day
        // steps away from midnight.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 7);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        c.set(Calendar.HOUR_OF_DAY, 10);
        sunday = c.getTimeInMillis();
    }

    @After
    public void tearDown() throws Exception {
        // Only serverTimeBase is reset; elapsedTimeBase is simply overwritten the next time day()
        // runs.
        setClock("serverTimeBase", 0L);
        UiTestDevice.tearDown();
    }

    /** The app's clock (its server time) at [day] days after that Sunday, 10:00. */
    private void day(int day) throws Exception {
        // For example, day(4) lands on Thursday 10:00, four whole days after the Sunday.
        setClock("serverTimeBase", sunday + day * TimeUtils.millisPerDay);
        setClock("elapsedTimeBase", SystemClock.elapsedRealtime());
    }

    private static void setClock(String name, long value) throws Exception {
        Field f = TimeUtils.class.getDeclaredField(name);
        f.setAccessible(true);
        // The target is null because the field is static; setLong on an instance field with a null
        // target throws a NullPointerException.
        f.setLong(null, value);
    }

    @Test
    public void dailySignInsFillTheWeekAndCountTheStreakAndTheWeek() throws Exception {
        for (int d = 0; d < 7; d++) {
            day(d);
            assertTrue(sign.signInOnce(100, true));
            assertFalse("once a day", sign.signInOnce(100, true));
            // The first element of the streak data must grow by one for each day signed in a row,
            // reaching 7 on Saturday.
            assertEquals(d + 1, (long) sign.getContinuousSignData()[0]);
        }
        for (BoostSignBean slot : sign.getSignInDataList()) {
            assertTrue(slot.signed);
        }
        // Seven sign-ins at 100 coins each make 700.
        assertEquals(700L, UiTestDevice.coins("sign"));
        // A full Sunday-to-Saturday run counts as one completed week.
        assertEquals(1L, (long) sign.getSyncContinuousSignWeekData()[0]);
    }

    @Test
    public void aMissedDayStartsTheStreakAgain() throws Exception {
        day(1);
        sign.signInOnce(100, true);
        day(2);
        sign.signInOnce(100, true);
        assertEquals(2L, (long) sign.getContinuousSignData()[0]);
        // Wednesday (day 3) is skipped, so Thursday's sign-in starts the streak at 1 again.
        day(4);
        sign.signInOnce(100, true);
        assertEquals(1L, (long) sign.getContinuousSignData()[0]);
        assertFalse(sign.getSignInDataList().get(3).signed);   // Wednesday stays open
        assertEquals(0L, (long) sign.getSyncContinuousSignWeekData()[0]);
    }

    @Test
    public void returningInANewWeekClearsLastWeeksSlots() throws Exception {
        day(1);
        sign.signInOnce(100, true);
        // A lambda stands in as the LifecycleOwner, its getLifecycle() returning null; only the
        // ON_START event is passed to the controller.
        sign.onStateChanged(() -> null, Lifecycle.Event.ON_START);    // the first start is left to the init's check
        // Day 8 is the next week's Monday, the same weekday as the slot signed on day 1.
        day(8);
        sign.onStateChanged(() -> null, Lifecycle.Event.ON_START);

        // Slot 1 is the one signed on day 1, so it must be open again in the new week.
        assertFalse(sign.getSignInDataList().get(1).signed);
    }
}
