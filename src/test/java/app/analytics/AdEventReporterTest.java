/*
 * Sends one a000 ad event through AdEventReporter and reads the upload back from the log with
 * TaLog.uploads. It then checks where each argument lands in the uploaded JSON.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ad.api.AdFormat;
import ad.api.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {
    @Test
    public void adEventIsUploadedWithItsCodes() throws Exception {
        // Clearing the log makes get(0) this call's upload rather than an earlier one.
        ShadowLog.reset();
        AdEventReporter.INSTANCE.trackA000(3, "24", AdFormat.REWARD, AdNetwork.ADMOB, "scene");

        JSONObject sent = TaLog.uploads().get(0);
        assertEquals("a000", sent.getString("eventCode"));
        assertEquals("24", sent.getString("statisticObject"));
        // The first argument, 3, appears as both tab and position.
        assertEquals("3", sent.getString("tab"));
        assertEquals("3", sent.getString("position"));
        // AdFormat.REWARD and AdNetwork.ADMOB arrive as number codes, "4" and "512".
        assertEquals("4", sent.getString("typeCode"));
        assertEquals("512", sent.getString("sourceCode"));
        assertEquals("scene", sent.getString("remark"));
    }
}
