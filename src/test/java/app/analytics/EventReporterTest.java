/*
 * Covers the two sending paths of EventReporter, read back from the ThinkingData log lines through
 * TaLog.calls. sendStatisticsEvent puts its values under fixed property names. sendPropertiesEvent
 * pairs names with values by index. setUp initialises AppContext and ThinkingProxy, then clears
 * the log, so only this test's lines are read.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.analytics.events.EventReporter;
import app.boost.AppContext;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, false, false);
        ThinkingProxy.INSTANCE.init(app);
        // The log is cleared after init, so setup lines cannot match the names looked up below.
        ShadowLog.reset();
    }

    @Test
    public void eventArrivesWithItsProperties() throws Exception {
        EventReporter.INSTANCE.sendStatisticsEvent("buyuser_judge_result", "1", "1", "3");

        List<JSONObject> sent = TaLog.calls("track", "buyuser_judge_result");
        // The last matching track line is the one sent just above.
        JSONObject event = sent.get(sent.size() - 1);
        assertEquals("1", event.getString("statistics_obj"));
        // The positional values "1", "1" and "3" land in statistics_obj, ent_id and tab_id, in
        // that order.
        assertEquals("1", event.getString("ent_id"));
        assertEquals("3", event.getString("tab_id"));
    }

    @Test
    public void propertiesPairNamesWithValuesByIndex() throws Exception {
        EventReporter.INSTANCE.sendPropertiesEvent("ad_show", new String[]{"ad_pos", "ad_type"}, "24", "3", "extra");

        JSONObject sent = TaLog.calls("track", "ad_show").get(0);
        // Three values meet two names, so only two properties are sent and "extra" is dropped.
        assertEquals(2, sent.length());
        assertEquals("24", sent.getString("ad_pos"));
        assertEquals("3", sent.getString("ad_type"));
    }
}
