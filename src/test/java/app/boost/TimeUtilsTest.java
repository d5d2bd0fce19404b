/*
 * Tests the TimeUtils day key and calendar comparisons. The key is driven by writing the private
 * static fields serverTimeBase and elapsedTimeBase through reflection. tearDown sets both back to
 * 0. The at helper builds local noon timestamps, so adding an hour stays within the same day.
 */
package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
    }

    @After
    public void tearDown() throws Exception {
        setBase(0L, 0L);
    }

    /**
     * Calendar months count from 0, hence month - 1. clear drops seconds and milliseconds, so the
     * same date always gives the same value.
     */
    private static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c.getTimeInMillis();
    }

    private static void setBase(long server, long elapsed) throws Exception {
        Field s = TimeUtils.class.getDeclaredField("serverTimeBase");
        Field e = TimeUtils.class.getDeclaredField("elapsedTimeBase");
        s.setAccessible(true);
        e.setAccessible(true);
        s.setLong(null, server);
        e.setLong(null, elapsed);
    }

    @Test
    public void todayKeyIsPaddedSoDaysDoNotCollide() throws Exception {
        // Pairs each server base with the current elapsedRealtime. 2024-01-11 must give 20240111
        // and 2024-11-01 must give 20241101. Without zero padding, both would read 2024111.
        setBase(at(2024, 1, 11), SystemClock.elapsedRealtime());
        assertEquals("20240111", TimeUtils.getTodayKey());
        setBase(at(2024, 11, 1), SystemClock.elapsedRealtime());
        assertEquals("20241101", TimeUtils.getTodayKey());
    }

    @Test
    public void dayAndWeekRules() {
        assertEquals(TimeUtils.getDayStart(at(2024, 3, 5)), TimeUtils.getDayStart(at(2024, 3, 5) + 3600_000L));
        assertTrue(TimeUtils.isSameDay(at(2024, 3, 5), at(2024, 3, 5) + 3600_000L));
        // the week around New Year belongs to one week-year
        assertTrue(TimeUtils.isSameWeek(at(2024, 12, 30), at(2025, 1, 2)));
        // With US week numbering, Jan 2, 2024 and Dec 30, 2024 both fall in week 1, but of
        // different week-years.
        assertFalse(TimeUtils.isSameWeek(at(2024, 1, 2), at(2024, 12, 30)));
        // January in two different years is not the same month.
        assertFalse(TimeUtils.isSameMonth(at(2024, 1, 2), at(2025, 1, 2)));
        // getMonthStart returns a Calendar set to day 1 of the month.
        assertEquals(1, TimeUtils.getMonthStart().get(Calendar.DAY_OF_MONTH));
    }
}
