/*
 * Checks the LogUtils enable flag and which calls reach Android's log, counting ShadowLog entries
 * for tag T. Calls through the other logger names also go through it. tearDown switches logging
 * off again, so later tests start with it disabled.
 */
package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {
    @After
    public void tearDown() {
        LogUtils.setLogEnabled(false);
    }

    @Test
    public void gateLetsMessagesThroughOnlyWhenEnabled() {
        LogUtils.i("T", "off");
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());

        LogUtils.setLogEnabled(true);
        LogUtils.i("T", "on");                 // util/utils/ad.log/z0 LogUtils.i
        ad.logging.LogUtils.logger.log("T", "alias");
        utils.PreferenceLogger.logWarning("T", "warn");
        LogUtils.logVerbose("T", "verbose");   // always silent
        LogUtils.logError("T", "");            // empty is dropped
        // Three entries pass: the i call, the alias log and the warning. The call made while
        // logging was off adds none.
        assertEquals(3, ShadowLog.getLogsForTag("T").size());
        // The warning was the third call that got through, so it sits at index 2.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("T").get(2).type);
    }
}
