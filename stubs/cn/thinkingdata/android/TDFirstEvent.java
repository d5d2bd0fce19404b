// Stand-in for the ThinkingData SDK's first-time event (cn.thinkingdata.android, not served).
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDFirstEvent extends ThinkingAnalyticsEvent {
    public TDFirstEvent(String eventName, JSONObject properties) {
        super(eventName, properties);
    }
}
