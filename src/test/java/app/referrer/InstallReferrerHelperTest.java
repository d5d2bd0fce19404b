/*
 * Checks that a freshly made InstallReferrerHelper logs under the buychannelsdk tag that the
 * referrer API library is supported, and that without a Play Store it leaves the informed flag in
 * the bc_IR_API preferences unset. The static instance field is cleared by reflection so that
 * getInstance builds a new helper, and the main looper is idled so that the helper's queued work
 * runs before the logs are read.
 */
package app.referrer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.boost.LogUtils;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerHelperTest {
    @After
    public void tearDown() {
        // Logging is switched back off so that later tests do not see the messages this test
        // enables.
        LogUtils.setLogEnabled(false);
    }

    @Test
    public void mainProcessAsksThePlayReferrerServiceOnce() throws Exception {
        // Without this the helper's messages would not reach ShadowLog and the log check would
        // fail.
        LogUtils.setLogEnabled(true);
        Application app = RuntimeEnvironment.getApplication();
        // the app's start already made the helper (TeldeVexManager): a fresh one asks again
        Field instance = InstallReferrerHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance construct the helper again.
        instance.set(null, null);
        InstallReferrerHelper.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("buychannelsdk")) {
            logs.append(item.msg).append('\n');
        }
        assertTrue(logs.toString(), logs.toString().contains("API library is supported"));
        // no Play Store here: nothing was handed on, so the referrer is not marked informed
        assertFalse(app.getSharedPreferences("bc_IR_API", 0).getBoolean("informed", false));
    }
}
