/*
 * Fetches and activates Firebase Remote Config values, then notifies registered listeners once a
 * config is active. fetchConfig first records attribution user properties to Firebase Analytics,
 * then starts fetchAndActivate. On success, onFetchSuccess sets configApplied and calls every
 * callback. On failure, the failure listener loads bundled XML defaults and activates them, and
 * the callbacks are reached through onDefaultFetchComplete. The static configApplied flag and
 * callbacks list are shared, so addCallback can call a listener at once when a config is already
 * active.
 */
package app.abtest;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Iterator;

import app.teldevex.TeldeVexManager;

import app.boost.AppContext;
import app.boost.LogUtils;
import app.analytics.ThinkingProxy;

import org.json.JSONObject;

import step.counter.walkboost.common.R;

public class AbtestConfig {
    private static FirebaseAnalytics analytics;
    private static FirebaseRemoteConfig remoteConfig;
    /**
     * Set after any successful activation and never reset, so listeners registered later in
     * addCallback are called immediately.
     */
    private static boolean configApplied;
    private static ArrayList<ConfigCallback> callbacks;

    static {
        analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        remoteConfig = FirebaseRemoteConfig.getInstance();
        configApplied = false;
        callbacks = new ArrayList<ConfigCallback>();
    }

    public static void fetchConfig() {
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        if (AppContext.isDebug()) {
            // Debug builds may refetch after 5 seconds, while other builds reuse the cached config
            // for 28800 seconds (8 hours) between fetches.
            settingsBuilder.setMinimumFetchIntervalInSeconds(5L);
        } else {
            settingsBuilder.setMinimumFetchIntervalInSeconds(28800L);
        }
        settingsBuilder.setFetchTimeoutInSeconds(30L);
        AbtestConfig.logUserProperties();
        remoteConfig.setConfigSettingsAsync(settingsBuilder.build());
        // The complete listener runs for both outcomes, so on failure onFetchSuccess only logs,
        // while the failure listener separately installs and activates the defaults.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> AbtestConfig.onFetchSuccess(task)).addOnFailureListener(exception -> AbtestConfig.onFetchFailure(exception));
    }

    private static void onFetchSuccess(Task task) {
        if (task.isSuccessful()) {
            LogUtils.logVerbose("AbtestConfig", "abtestconfig successful");
            configApplied = true;
            // A throw from any callback is caught here, which also skips every callback after it
            // in the list.
            try {
                Iterator<ConfigCallback> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    ConfigCallback callback = iterator.next();
                    callback.onConfigReady();
                }
            }
            catch (Throwable e) {
                LogUtils.logErrorWithThrowable("AbtestConfig", "parse config format error", e);
            }
        } else {
            LogUtils.logVerbose("AbtestConfig", "abtestconfig unsuccess");
        }
    }

    /**
     * Mirrors onFetchSuccess for activation of the bundled defaults after a failed fetch, but
     * catches only Exceptions and logs without the throwable.
     */
    private static void onDefaultFetchComplete(Task task) {
        if (task.isSuccessful()) {
            LogUtils.logVerbose("AbtestConfig", "default fetchAndActivate successful");
            configApplied = true;
            try {
                Iterator<ConfigCallback> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    ConfigCallback callback = iterator.next();
                    callback.onConfigReady();
                }
            }
            catch (Exception e) {
                LogUtils.logVerbose("AbtestConfig", " default parse config format error");
            }
        } else {
            LogUtils.logVerbose("AbtestConfig", "default fetchAndActivate unsuccess");
        }
    }

    private static void onFetchFailure(Exception exception) {
        // Full mode and other builds load different bundled default XML resources.
        if (AppContext.isFullMode()) {
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        } else {
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults_release);
        }
        // Listeners hear about the defaults only through the completion of this activation.
        remoteConfig.activate().addOnCompleteListener(task -> AbtestConfig.onDefaultFetchComplete(task));
        LogUtils.logError("AbtestConfig", "remoteConfig fetchAndActivate fail");
        try {
            // Tags the analytics user as running on the local config, and any failure while doing
            // so is ignored.
            JSONObject configFormatNTF = new JSONObject();
            configFormatNTF.put("addata_ad_config_identifier", "local");
            ThinkingProxy.INSTANCE.setUserProperties(configFormatNTF);
        }
        catch (Throwable e) {
            // empty catch block
        }
    }

    /**
     * Duplicates, judged by equals, are ignored, so this method never registers or calls the same
     * listener twice. A new listener is called right away if a config is already active, and
     * otherwise later from a fetch or default completion.
     */
    public static void addCallback(ConfigCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            if (configApplied) {
                callback.onConfigReady();
            }
        }
    }

    private static void logUserProperties() {
        String utmFrom;
        String campaign = TeldeVexManager.Companion.getInstance().getCampaign();
        // Campaign-related properties are set only for a non-empty campaign, and the channel-from
        // and getTeldeVex values are each skipped when null.
        if (!campaign.isEmpty()) {
            analytics.setUserProperty("campaign_source", campaign);
            utmFrom = TeldeVexManager.Companion.getInstance().getChannelFrom();
            if (utmFrom != null) {
                analytics.setUserProperty("utm_from", utmFrom);
            }
            if ((utmFrom = TeldeVexManager.Companion.getInstance().getTeldeVex()) != null) {
                analytics.setUserProperty("utm_channel", utmFrom);
            }
        }
        analytics.setUserProperty("user_from", TeldeVexManager.Companion.getInstance().getSecondUserType().toString());
        // The boolean is stored as the string "true" or "false" because user properties take
        // string values.
        utmFrom = TeldeVexManager.Companion.getInstance().getIsUserBuy() ? "true" : "false";
        analytics.setUserProperty("is_buy_user", utmFrom);
    }

    /**
     * May be called more than once: once per successful activation, plus once at registration if a
     * config is already active.
     */
    public static interface ConfigCallback {
        public void onConfigReady();
    }
}
