package app.analytics;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads back what the ThinkingData and statistics stand-ins were handed (one log line per call). */
public final class TaLog {
    private TaLog() {
    }

    /** The properties of each "<call> <name>" the ThinkingData stand-in took, oldest first. */
    public static List<JSONObject> calls(String call, String name) throws Exception {
        return lines("ThinkingAnalytics", call + " " + name + " ");
    }

    /** The values the ThinkingData stand-in took for one user property (user_set), oldest first. */
    public static List<Object> userSet(String key) throws Exception {
        List<Object> values = new ArrayList<>();
        for (JSONObject properties : calls("user_set", "")) {
            if (properties.has(key)) values.add(properties.get(key));
        }
        return values;
    }

    /** Each event the statistics stand-in uploaded, oldest first. */
    public static List<JSONObject> uploads() throws Exception {
        return lines("Stat105", "upload ");
    }

    private static List<JSONObject> lines(String tag, String prefix) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return found;
    }
}
