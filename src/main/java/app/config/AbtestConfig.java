/*
 * Holds ad on/off switches read from Firebase Remote Config and reports the ad-data test
 * identifier as an analytics user property. load runs three separately guarded steps. A failure in
 * one step leaves the results of the others intact, and the failing step keeps its fields at their
 * current values.
 */
package app.config;

import org.json.JSONObject;

import app.analytics.ThinkingProxy;
import app.boost.LogUtils;

public class AbtestConfig implements AdConfigBase{

    public boolean adFirstStartOpen = true;
    public boolean adNoFirstStartOpen = true;
    public boolean adHotStartOpen = true;

    public boolean adHotStartCoinNative = true;
    public boolean adCoinAcceptNative = true;
    public boolean adSignInNative = true;
    public boolean adMineNative = true;
    public boolean adHomeNative = true;
    public boolean interstitialSwitch = false;
    public boolean adNatureOpen = false;
    public boolean natureIsOpenWz = true;

    @Override
    public void load() {
        try {

            // If ad_switch_data fails to parse, every switch in this block is skipped and keeps
            // its prior value. In valid JSON, a missing key falls back to the default passed to
            // optBoolean, which matches the field initializer.
            String ad_switch_data = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("ad_switch_data");
            LogUtils.logError("AbtestConfig","ad_switch_data:" + ad_switch_data);
            JSONObject jsonObject = new JSONObject(ad_switch_data);

            adFirstStartOpen = jsonObject.optBoolean("ad_firststart_open", true);
            adNoFirstStartOpen = jsonObject.optBoolean("ad_nofirststart_open", true);
            adHotStartOpen = jsonObject.optBoolean("ad_hotstart_open", true);

            adHotStartCoinNative = jsonObject.optBoolean("ad_hotstart_coin_native", true);
            adCoinAcceptNative = jsonObject.optBoolean("ad_coinaccept_native", true);
            adSignInNative = jsonObject.optBoolean("ad_signin_native", true);
            adMineNative = jsonObject.optBoolean("ad_mine_native", true);
            adHomeNative = jsonObject.optBoolean("ad_home_native", true);
            interstitialSwitch = jsonObject.optBoolean("interstitial_switch", false);
            adNatureOpen = jsonObject.optBoolean("ad_nature_open", false);
        } catch (Throwable e) {

        }

        try {
            String ad_data = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("ad_data");
            LogUtils.logError("AbtestConfig", "ad_data:" + ad_data);
            if (!ad_data.isEmpty()) {
                // Takes the abtest string of the first ad under key "1000". A missing key, a
                // missing array or an empty array throws, and the user property is not set. A
                // missing abtest field yields the text "null".
                String abtest = new JSONObject(ad_data)
                        .getJSONObject("1000")
                        .getJSONArray("ads")
                        .optJSONObject(0)
                        .optString("abtest", "null");
                JSONObject abTestJson = new JSONObject();
                abTestJson.put("addata_ad_config_identifier", abtest);
                ThinkingProxy.INSTANCE.setUserProperties(abTestJson);
            }
        } catch (Throwable e) {}

        try {
            // natureIsOpenWz changes only when the key is present in the fetched config. An absent
            // key keeps the field's current value instead of whatever getBoolean returns for an
            // unknown key.
            if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getAll().containsKey("nature_is_open_wz")) {
                natureIsOpenWz = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("nature_is_open_wz");
            }
        }catch (Throwable e) {}



    }
}
