/*
 * Shows the daily sign-in reward dialog, which offers a coin amount read from config in exchange
 * for watching a reward video. The dialog type given to the constructor decides the ad entrance
 * code and the entrance values sent with each analytics event. Watching the ad through to the
 * reward hands off to a BoostSignInDialog with the same coin amount and type, while a failed ad
 * shows a toast and closes the dialog. The dismiss callback is passed to the follow-up dialog so
 * it runs after the last dialog in the chain.
 */
package walk.stepsync.android.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.sdk.api.AdSdkListener;
import ad.util.BoostAds;
import app.ads.AdHolder;
import app.analytics.events.EventReporter;
import app.config.AbtestConfig;
import app.config.CoinConfig;
import config.ConfigManager;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.sign.BoostSignController;

public class BoostCheckInDialog extends BoostBaseDialog {
    private BoostBaseDialog.DialogType entrance;
    private int coin;
    private Activity activity;
    /**
     * Ad entrance code passed to the reward and banner ads, chosen from the dialog type in the
     * constructor.
     */
    private int adEntrance;

    /**
     * Leaves activity and entrance null; initView and the ad callback pass activity to the ad and
     * Toast calls.
     */
    public BoostCheckInDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_new_checkin_dialog;
    }

    public BoostCheckInDialog(Activity context, BoostBaseDialog.DialogType entrance) {
        super(context);
        activity = context;
        this.entrance = entrance;

        // Mapping: AUTO_SIGN_IN gives 9, DAILY_SIGN_IN gives 10, and every other type gives 8.
        if (entrance == BoostBaseDialog.DialogType.AUTO_SIGN_IN) {
            adEntrance = 9;

        } else if (entrance == BoostBaseDialog.DialogType.DAILY_SIGN_IN) {
            adEntrance = 10;
        } else {
            adEntrance = 8;
        }
    }

    /**
     * Reports a coin-popup event with an entrance value per dialog type: AUTO_SIGN_IN "5", both
     * SIGN_IN_TOP types "8", DAILY_SIGN_IN "15", anything else "-1".
     */
    private void coinStatist(String e) {
        //event report
        String entrance;
        if (this.entrance == BoostBaseDialog.DialogType.AUTO_SIGN_IN) {
            entrance = "5";
        } else if (this.entrance == BoostBaseDialog.DialogType.BUY_USER_SIGN_IN_TOP
                || this.entrance == BoostBaseDialog.DialogType.NORMAL_SIGN_IN_TOP) {
            entrance = "8";
        } else if (this.entrance == BoostBaseDialog.DialogType.DAILY_SIGN_IN) {
            entrance = "15";
        } else {
            entrance = "-1";
        }
        EventReporter.INSTANCE.sendEntranceEvent(e, entrance);
    }

    /**
     * Like coinStatist, but with its own table, and only AUTO_SIGN_IN also depends on isFirst: "3"
     * for a first sign-in and "4" otherwise.
     */
    private void signInResultStatistic(String e, Boolean isFirst) {
        //event report
        String entrance;
        if (this.entrance == BoostBaseDialog.DialogType.AUTO_SIGN_IN) {
            entrance = isFirst ? "3" : "4";
        } else if (this.entrance == BoostBaseDialog.DialogType.NORMAL_SIGN_IN_TOP
                || this.entrance == BoostBaseDialog.DialogType.BUY_USER_SIGN_IN_TOP) {
            entrance = "1";
        } else if (this.entrance == BoostBaseDialog.DialogType.DAILY_SIGN_IN) {
            entrance = "2";
        } else {
            entrance = "-1";
        }
        EventReporter.INSTANCE.sendEntranceEvent(e, entrance);
    }

    @Override
    public void initView() {
        // Cleared when the dialog opens and set again only when the user asks for the reward ad.
        BoostAds.INSTANCE.setAdShowing(false);

        // The coin amount is read again each time the view is built and stored so the ad callback
        // can pass the same value to the next dialog.
        coin = ((CoinConfig) ConfigManager.getInstance().getConfig(1002)).signInCoinRewardNumber;
        // Read once here; both click listeners report this value even if the flag changes while
        // the dialog is open.
        final boolean isFirstInstall = BoostSignController.INSTANCE.getFirstSignIn();

        ((TextView) findViewById(R.id.boost_new_reward_coin_text)).setText(coin + "");
        ((TextView) findViewById(R.id.boost_new_reward_coint_btn_text)).setText(coin + "");
        findViewById(R.id.boost_new_reward_btn).setOnClickListener(v -> {
            BoostAds.INSTANCE.setAdShowing(true);

            coinStatist("coin_popup_get");
            signInResultStatistic("signin_popup_watchad", isFirstInstall);
            // The loading state covers the wait for the reward ad; the close button calls
            // dismissLoading.
            showLoading();
            BoostAds.INSTANCE.showRewardAd(activity, BoostAds.INSTANCE.getAdPosVipReward(), adEntrance, new CheckInAdCallback(), false);
        });

        findViewById(R.id.boost_new_reward_close).setOnClickListener(v -> {
            coinStatist("coin_popup_close");
            signInResultStatistic("signin_popup_close", isFirstInstall);
            dismiss();
            dismissLoading();
        });

        if (((AbtestConfig) ConfigManager.getInstance().getConfig(1001)).adSignInNative) {
            BoostAds.INSTANCE.showBannerAd(activity, getAdContainer(), adEntrance, false, false);
        }

        coinStatist("coin_popup_show");
        signInResultStatistic("signin_popup_show", isFirstInstall);
        // The stored dismiss callback is invoked whenever this dialog is dismissed, on any path
        // that dismisses it.
        setOnDismissListener((dialog) -> {
            if (getDismissCallback() != null) {
                getDismissCallback().invoke();
            }
        });
    }

    class CheckInAdCallback extends AdSdkListener {
        @Override
        public void onAdRewarded(@NonNull AdHolder adHolder) {
            super.onAdRewarded(adHolder);
            BoostBaseDialog coinDialog = new BoostSignInDialog(activity, coin, entrance);
            // The callback is handed to the next dialog before dismiss(), whose listener invokes
            // getDismissCallback() only if it is non-null.
            transferDismissCallbackTo(coinDialog);
            coinDialog.show();
            dismiss();
        }

        @Override
        public void onAdFailed(int code, @Nullable String message) {
            super.onAdFailed(code, message);
            Toast.makeText(activity, R.string.load_video_ad_failed, Toast.LENGTH_SHORT).show();
            // The dialog closes after a failed ad, so the user has to reopen it to try again.
            dismiss();
        }
    }
}
