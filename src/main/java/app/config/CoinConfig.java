/*
 * Holds coin reward amounts, exchange values and limits, refreshed from the coin_config remote
 * JSON in load.
 */
package app.config;

import org.json.JSONObject;

public class CoinConfig implements AdConfigBase {

    public int coin1ExchangeSteps = 5;
    public int dollar1ExchangeCoins = 60000;
    public int amazon35ExchangeCoins = 2000000;
    public int amazon50ExchangeCoins = 3000000;
    public int amazon85ExchangeCoins = 5000000;
    public int amazon135ExchangeCoins = 8000000;

    public int daySteps = 200000;//一天限制步数
    public int newUserCoinRewardNumber = 50000;
    public int signInCoinRewardNumber = 5000;
    public int watchAdCoinRewardNumber = 100;
    public int firstDayCoinRewardTotal = 450000;
    /**
     * Initialized from a float literal, so the field holds the float nearest 0.8 (about
     * 0.800000011920929) until load assigns the double 0.8.
     */
    public double laterDateCoinRewardTotalScale = 0.8f;

    public int drinkWaterCoinRewardNumber = 4000;
    public int shareCoinRewardNumber = 3000;

    public int taskSystemAdNumber = 5;  //任务系统广告数量


    @Override
    public void load(){
        try {

            String coin_config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("coin_config");
            // Empty or invalid JSON throws and keeps every field at its prior value. In valid
            // JSON, missing keys reset to defaults that equal the initializers.
            JSONObject jsonObject = new JSONObject(coin_config);

            coin1ExchangeSteps = jsonObject.optInt("coin1_exchange_steps", 5);

            dollar1ExchangeCoins = jsonObject.optInt("dollar1_exchange_coins", 60000);
            amazon35ExchangeCoins = jsonObject.optInt("amazon35_exchange_coins", 2000000);
            amazon50ExchangeCoins = jsonObject.optInt("amazon50_exchange_coins", 3000000);
            this.amazon85ExchangeCoins = jsonObject.optInt("amazon85_exchange_coins", 5000000);
            amazon135ExchangeCoins = jsonObject.optInt("amazon135_exchange_coins", 8000000);

            // The JSON key for daySteps is day_steps_exchange_coins_limits, not a name derived
            // from the field.
            daySteps = jsonObject.optInt("day_steps_exchange_coins_limits", 200000);//日步数
            newUserCoinRewardNumber = jsonObject.optInt("newuser_coinreward_number", 50000);
            signInCoinRewardNumber = jsonObject.optInt("signin_coinreward_number", 5000);
            watchAdCoinRewardNumber = jsonObject.optInt("watchad_coinreward_number", 100);
            firstDayCoinRewardTotal = jsonObject.optInt("firstday_coinreward_total", 450000);
            // Read with optDouble, so a fractional scale such as 0.8 survives. The int fields use
            // optInt, which truncates a JSON value like 100.7 to 100.
            laterDateCoinRewardTotalScale = jsonObject.optDouble("laterdate_coinreward_total_scale", 0.8);

            drinkWaterCoinRewardNumber = jsonObject.optInt("drinkwater_coinreward_number", 4000);
            shareCoinRewardNumber = jsonObject.optInt("share_coinreward_number", 3000);
            this.taskSystemAdNumber = jsonObject.optInt("task_system_ad_number", 5);
        } catch (Throwable e) {

        }
    }
}
