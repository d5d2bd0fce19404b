/*
 * Holds five daily LTV values, top10 through top50, read from taichi_event. Each value stays -1
 * until one is supplied.
 */
package app.config;

import org.json.JSONObject;

public class TaichiEventConfig implements AdConfigBase {

    public double top10LtvDaily = -1;  //top10对应的每日ltv
    public double top20LtvDaily = -1;
    public double top30LtvDaily = -1;
    public double top40LtvDaily = -1;
    public double top50LtvDaily = -1;

    @Override
    public void load(){
        try {

            String taichi_event = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("taichi_event");

            // An empty remote string returns early and keeps prior values, and invalid JSON does
            // the same through the catch. Valid JSON that lacks a key resets that field to -1.
            if (taichi_event.isEmpty()) {
                return;
            }

            JSONObject jsonObject = new JSONObject(taichi_event);

            top10LtvDaily = jsonObject.optDouble("top10_ltv_daily", -1);
            top20LtvDaily = jsonObject.optDouble("top20_ltv_daily", -1);
            top30LtvDaily = jsonObject.optDouble("top30_ltv_daily", -1);
            top40LtvDaily = jsonObject.optDouble("top40_ltv_daily", -1);
            top50LtvDaily = jsonObject.optDouble("top50_ltv_daily", -1);

        } catch (Throwable e) {

        }
    }
}
