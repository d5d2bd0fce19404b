// Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.android, not served): takes events and user
// properties and writes each to the log (tag "ThinkingAnalytics", "<call> <name> <json>") instead of sending it.
package cn.thinkingdata.android;

import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_START, APP_END, APP_INSTALL, APP_CRASH, APP_VIEW_SCREEN, APP_CLICK }

    private static final String TAG = "ThinkingAnalytics";
    private static ThinkingAnalyticsSDK instance;

    private final TDConfig config;
    private final TDPresetProperties presetProperties = new TDPresetProperties();
    private String distinctId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        String androidId = Settings.Secure.getString(config.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        presetProperties.deviceId = androidId != null ? androidId : UUID.randomUUID().toString();
        DisplayMetrics metrics = config.context.getResources().getDisplayMetrics();
        presetProperties.screenWidth = metrics.widthPixels;
        presetProperties.screenHeight = metrics.heightPixels;
        presetProperties.manufacture = android.os.Build.MANUFACTURER;
        distinctId = UUID.randomUUID().toString();
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        // Only one instance is kept, and it is replaced whenever another app id is asked for. The
        // real SDK keeps an instance per app id.
        if (instance == null || instance.config.appId == null || !instance.config.appId.equals(config.appId)) {
            instance = new ThinkingAnalyticsSDK(config);
        }
        return instance;
    }

    /** The real SDK's own debug log; this stand-in always writes its one line per call. */
    public static void enableTrackLog(boolean enable) {
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void identify(String identity) {
        distinctId = identity;
    }

    public TDPresetProperties getPresetProperties() {
        return presetProperties;
    }

    public void enableThirdPartySharing(int types) {
    }

    /**
     * This does nothing here, so no start, end, install, crash, screen or click events are logged,
     * unlike the real SDK.
     */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
    }

    public void track(String eventName, JSONObject properties) {
        record("track", eventName, properties);
    }

    public void track(ThinkingAnalyticsEvent event) {
        record("track", event.eventName, event.properties);
    }

    public void user_set(JSONObject properties) {
        record("user_set", "", properties);
    }

    public void user_setOnce(JSONObject properties) {
        record("user_setOnce", "", properties);
    }

    private void record(String call, String name, JSONObject properties) {
        Log.i(TAG, call + " " + name + " " + properties);
    }
}
