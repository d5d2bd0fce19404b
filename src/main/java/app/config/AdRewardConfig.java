/*
 * Reads the rewarded-ad show cap and its test identifier from the admob_show_cap remote value,
 * then reports that identifier as an analytics user property.
 */
package app.config;

import org.json.JSONObject;

import app.analytics.ThinkingProxy;

public class AdRewardConfig implements AdConfigBase {
    public String abTestId = "local";
    public int showNumber = 3;

    @Override
    public void load() {
        String adReward = "";
        try {
            adReward = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("admob_show_cap");
        } catch (Throwable e) {}

        try {
            // An empty value, including one left empty by a failed fetch, resets the fields to
            // "local" and 3 and still reports the identifier. Invalid JSON throws past this branch
            // and keeps the prior fields.
            if (adReward.isEmpty()) {
                abTestId = "local";
                showNumber = 3;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("admob_reward_config_identifier", abTestId);
                ThinkingProxy.INSTANCE.setUserProperties(jsonObject);
                return;
            }

            JSONObject jsonObject = new JSONObject(adReward);
            abTestId = jsonObject.optString("ab_test", "null");
            showNumber = jsonObject.optInt("admob_show_number", 3);

            JSONObject eventJson = new JSONObject();
            eventJson.put("admob_reward_config_identifier", abTestId);
            ThinkingProxy.INSTANCE.setUserProperties(eventJson);

        } catch (Throwable e) {}
    }
}
