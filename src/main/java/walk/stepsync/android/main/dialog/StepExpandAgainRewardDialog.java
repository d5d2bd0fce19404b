/*
 * Offers another round of step-reward expansion: it shows the previous reward beside an expanded
 * one computed by StepExpandManager and plays a rewarded video ad from the get button. On success
 * it records the expansion and opens either a further round of this same dialog or a final
 * ResultCoinDialog. Each chained round takes the previous round's expandCoin as its base coin, and
 * the dismiss callback is passed along the chain.
 */
package walk.stepsync.android.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;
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
import app.boost.ScreenUtils;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.view.BoostCoinAnimView;
import walk.stepsync.android.step.sensor.StepManager;

public class StepExpandAgainRewardDialog extends BoostBaseDialog {

    /**
     * coin is the base shown as the original reward; expandCoin is derived from it once in the
     * Activity constructor.
     */
    private int coin;
    private int expandCoin;
    private Activity activity;
    private DialogType entrance;

    public StepExpandAgainRewardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Reports with entrance code "21" only for AGAIN_EXPAND_STEP_REWARD, which getReward always
     * passes to the next round.
     */
    private void statistStepExpand(String eventId) {
        if (entrance == DialogType.AGAIN_EXPAND_STEP_REWARD) {
            EventReporter.INSTANCE.sendEntranceEvent(eventId, "21");
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.boost_tv_origin_reward)).setText("" + coin);
        ((TextView) findViewById(R.id.boost_tv_expand_reward)).setText("" + expandCoin);
        ((TextView) findViewById(R.id.boost_tv_coin)).setText("" + expandCoin);
        findViewById(R.id.boost_cl_get_coins).setOnClickListener(view -> {
            statistStepExpand("coin_popup_get");
            showLoading();
            BoostAds.INSTANCE.showRewardAd(activity, BoostAds.INSTANCE.getAdPosReward(), 20, new ExpandAgainAdCallback(), false);
        });
        findViewById(R.id.boost_tv_cancel).setOnClickListener(view -> {
            dismiss();
            dismissLoading();
            statistStepExpand("coin_popup_close");
        });
        setOnDismissListener(dialogInterface -> {
        });
        statistStepExpand("coin_popup_show");
        // Any dismissal, including the one at the end of getReward, runs the stored dismiss
        // callback if one is set at that moment.
        setOnDismissListener(dialog -> {
            if (getDismissCallback() != null) {
                getDismissCallback().invoke();
            }
        });
    }

    /**
     * Shows the dialog and, when animation is true, starts the coin animation 100 ms later on the
     * UI thread, aimed at the centre of the boost_iv_coin progress bar.
     */
    public void showWithAnim(Boolean animation) {
        super.show();
        if (animation) {
            findViewById(R.id.boost_iv_coin).postDelayed(() -> {
                ((BoostCoinAnimView) findViewById(R.id.boost_animation_coin))
                        .startAnimation(ScreenUtils.getProgressCenter((ProgressBar) findViewById(R.id.boost_iv_coin)));
            }, 100L);
        }
    }

    public StepExpandAgainRewardDialog(Activity activity, int coin, DialogType dialogType) {
        super(activity);
        this.activity = activity;
        this.coin = coin;
        this.entrance = dialogType;
        // Computed once here, so the amount displayed in initView and the amount recorded in
        // getReward are the same.
        this.expandCoin = StepExpandManager.getInstance().computeExpandCoin(coin);
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_dialog_again_expand_step_reward;
    }

    class ExpandAgainAdCallback extends AdSdkListener {
        @Override
        public void onAdSuccess(@NonNull AdHolder adHolder) {
            super.onAdSuccess(adHolder);
            getReward();
        }

        @Override
        public void onAdFailed(int errCode, @Nullable String errMsg) {
            super.onAdFailed(errCode, errMsg);
            Toast.makeText(activity, R.string.load_video_ad_failed, Toast.LENGTH_SHORT).show();
            StepExpandAgainRewardDialog.this.dismiss();
        }
    }

    private void getReward() {
        // Steps are consumed before the expansion is recorded with 0 as the last argument, where
        // the first-round dialog passes its original coin.
        StepManager.getInstance().updateConsumeStep();
        StepExpandManager.getInstance().recordExpand(expandCoin, "expand", 0);
        if (StepExpandManager.getInstance().hasNextExpand()) {
            StepExpandAgainRewardDialog dialog = new StepExpandAgainRewardDialog(activity, expandCoin, DialogType.AGAIN_EXPAND_STEP_REWARD);
            transferDismissCallbackTo(dialog);
            dialog.showWithAnim(true);
        } else {
            ResultCoinDialog dialog = new ResultCoinDialog(activity, expandCoin, BoostVideoManager.INSTANCE.computeCoin("step"),
                    DialogType.AGAIN_EXPAND_STEP_REWARD, true, 0);
            transferDismissCallbackTo(dialog);
            dialog.showWithAnim();
        }
        // Dismissal comes last, after transferDismissCallbackTo, so the initView listener runs
        // only once the follow-up dialog is showing.
        dismiss();
    }
}
