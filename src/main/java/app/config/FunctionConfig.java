/*
 * Holds popup time gaps and game round settings read from the function_data remote JSON.
 */
package app.config;

import org.json.JSONObject;

public class FunctionConfig implements AdConfigBase {

    public int nofirstStartPopupWithdrawTimegap = 120;
    public int hotStartPopupCoinRewardTimegap = 2;
    public int gameRoundNumber = 5;
    public boolean gameSecondRoundChance = true;

    @Override
    public void load(){
        // Reads "function_data". A parse failure keeps the previous
        // values, and a missing key resets to the default.
        try {

            String function_data = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("function_data");
            JSONObject jsonObject = new JSONObject(function_data);

            // The fallbacks passed to optInt and optBoolean equal the field initializers. A fresh
            // object and one loaded from JSON lacking these keys therefore hold the same values.
            nofirstStartPopupWithdrawTimegap = jsonObject.optInt("nofirststart_popup_withdraw_timegap", 120);
            hotStartPopupCoinRewardTimegap = jsonObject.optInt("hotstart_popup_coinreward_timegap", 2);
            gameRoundNumber = jsonObject.optInt("game_round_number", 5);
            gameSecondRoundChance = jsonObject.optBoolean("game_secondround_chance", true);

        } catch (Throwable e) {

        }
    }
}
