/*
 * Shows the first step-reward expansion offer: the original coin beside an expanded amount from
 * StepExpandManager, with a rewarded video ad behind the get button. After the ad succeeds it
 * consumes steps and records the expansion. It then hands off to StepExpandAgainRewardDialog while
 * further expansions remain, or else to a ResultCoinDialog, passing the dismiss callback on before
 * closing itself.
 */
package walk.stepsync.android.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdHolder;
import ad.sdk.api.AdSdkListener;
import ad.util.BoostAds;
import app.analytics.events.EventReporter;
import app.text.BoostVideoManager;
import stepexpand.StepExpandManager;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.step.sensor.StepManager;

public class StepFirstRewardDialog extends BoostBaseDialog {

    private int coin;
    private int expandCoin;
    private Activity activity;
    private DialogType entrance;

    public StepFirstRewardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Analytics go out with entrance code "21" only when entrance is FIRST_EXPAND_STEP_REWARD.
     */
    private void stepFirstStatistic(String eventId) {
        if (entrance == DialogType.FIRST_EXPAND_STEP_REWARD) {
            EventReporter.INSTANCE.sendEntranceEvent(eventId, "21");
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.boost_tv_origin_reward)).setText("" + coin);
        ((TextView) findViewById(R.id.boost_tv_expand_reward)).setText("" + expandCoin);
        ((TextView) findViewById(R.id.boost_tv_coin)).setText("" + expandCoin);
        // Tapping get shows a loading indicator and requests a rewarded ad with the same position
        // and 20 that the follow-up round uses; FirstRewardAdCallback continues from there.
        findViewById(R.id.boost_cl_get_coins).setOnClickListener(view -> {
            stepFirstStatistic("coin_popup_get");
            showLoading();
            BoostAds.INSTANCE.showRewardAd(activity, BoostAds.INSTANCE.getAdPosReward(), 20, new FirstRewardAdCallback(), false);
        });
        findViewById(R.id.boost_tv_cancel).setOnClickListener(view -> {
            dismiss();
            dismissLoading();
            stepFirstStatistic("coin_popup_close");
        });
        stepFirstStatistic("coin_popup_show");
        // Any dismissal, whether from cancel, a failed ad or stepGetReward, runs the stored
        // dismiss callback if one is set then.
        setOnDismissListener(dialog -> {
            if (getDismissCallback() != null) {
                getDismissCallback().invoke();
            }
        });
    }

    public StepFirstRewardDialog(Activity activity, int coin, DialogType entrance) {
        super(activity);
        this.activity = activity;
        this.coin = coin;
        this.entrance = entrance;
        // computeExpandCoin runs once here, so the displayed and recorded expanded amounts match.
        this.expandCoin = StepExpandManager.getInstance().computeExpandCoin(coin);
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_dialog_first_expand_step_reward;
    }

    class FirstRewardAdCallback extends AdSdkListener {
        @Override
        public void onAdSuccess(@NonNull AdHolder adHolder) {
            super.onAdSuccess(adHolder);
            stepGetReward();
        }

        @Override
        public void onAdFailed(int errCode, @Nullable String errMsg) {
            super.onAdFailed(errCode, errMsg);
            // A failed ad credits nothing; the user sees a toast and the dialog closes.
            Toast.makeText(activity, R.string.load_video_ad_failed, Toast.LENGTH_SHORT).show();
            StepFirstRewardDialog.this.dismiss();
        }
    }

    private void stepGetReward() {
        StepManager.getInstance().updateConsumeStep();
        // Unlike later rounds, this one passes the original coin as the third argument to
        // recordExpand.
        StepExpandManager.getInstance().recordExpand(expandCoin, "expand", coin);
        if (StepExpandManager.getInstance().hasNextExpand()) {
            // The follow-up round starts from expandCoin, animates its coin in, and reports under
            // AGAIN_EXPAND_STEP_REWARD.
            StepExpandAgainRewardDialog dialog = new StepExpandAgainRewardDialog(activity, expandCoin, DialogType.AGAIN_EXPAND_STEP_REWARD);
            transferDismissCallbackTo(dialog);
            dialog.showWithAnim(true);
        } else {
            ResultCoinDialog dialog = new ResultCoinDialog(activity, expandCoin, BoostVideoManager.INSTANCE.computeCoin("step"),
                    DialogType.FIRST_STEP_REWARD, true, 0);
            transferDismissCallbackTo(dialog);
            dialog.showWithAnim();
        }
        // Closing last means the initView dismiss listener fires only after the follow-up dialog
        // is on screen.
        dismiss();
    }
}
