/*
 * Shows a coin reward dialog for the new-user envelope, drink and invite-share flows, and for any
 * other dialog type through a computed ad entrance code. The user can close it or watch a reward
 * video. Only when the ad grants a reward is the coin record written through CoinManager, after
 * which a ResultCoinDialog takes over with the dismiss callback. A failed ad shows a toast and
 * dismisses the dialog, and an optional CloseListener is told only when the user taps close.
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
import app.boost.SpUtils;
import app.config.AbtestConfig;
import app.text.BoostVideoManager;
import app.text.CoinManager;
import config.ConfigManager;

import step.counter.walkboost.common.greendao.bean.CoinBean;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;

public class BoostRewardDialog extends BoostBaseDialog {
    private Activity activity;
    private int coin;
    private DialogType entrance;
    private int adEntrance;

    /**
     * Only the three named types send events ("4", "16", "18"); every other type reports nothing.
     */
    private void dialogStatist(String e) {
        switch (entrance) {
            case NEW_USER_ENVELOPE:
                EventReporter.INSTANCE.sendEntranceEvent(e, "4");
                break;
            case DRINK:
                EventReporter.INSTANCE.sendEntranceEvent(e, "16");
                break;
            case INVITE_SHARE:
                EventReporter.INSTANCE.sendEntranceEvent(e, "18");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_new_reward_dialog;
    }

    /**
     * Leaves entrance unset; the other constructor is the one that sets the fields that initView
     * and the callbacks read.
     */
    public BoostRewardDialog(@NonNull Context context) {
        super(context);
    }

    public BoostRewardDialog(Activity context, int coin, DialogType entrance) {
        super(context);
        activity = context;
        this.coin = coin;
        this.entrance = entrance;

        if (entrance == DialogType.NEW_USER_ENVELOPE) {
            adEntrance = 7;

        } else if (entrance == DialogType.DRINK) {
            adEntrance = 22;

        } else if (entrance == DialogType.INVITE_SHARE) {
            adEntrance = 23;
        } else {
            // Any other type gets a code above 1000 from its enum position, for example ordinal 3
            // gives 1003, so it cannot collide with 7, 22 or 23.
            adEntrance = entrance.ordinal() + 1000;
        }
    }

    /**
     * Writes one CoinBean labelled with the flow ("new_user", "drink", "share" or "normal"); it is
     * called only from the reward callback, so coins are added only after a completed ad.
     */
    private void addCoin() {
        String orderDes;
        if (entrance == DialogType.NEW_USER_ENVELOPE) {
            orderDes = "new_user";
        } else if (entrance == DialogType.DRINK) {
            orderDes = "drink";
        } else if (entrance == DialogType.INVITE_SHARE) {
            orderDes = "share";
        } else {
            orderDes = "normal";
        }
        CoinBean myCoin = new CoinBean();
        myCoin.setOrderDes(orderDes);
        myCoin.setCoin(coin);
        CoinManager.INSTANCE.insertCoin(myCoin);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.boost_new_reward_coin_text)).setText(coin + "");
        ((TextView) findViewById(R.id.boost_new_reward_coint_btn_text)).setText(coin + "");

        BoostAds.INSTANCE.setAdShowing(false);

        findViewById(R.id.boost_new_reward_btn).setOnClickListener(v -> {
            BoostAds.INSTANCE.setAdShowing(true);

            dialogStatist("coin_popup_get");
            showLoading();
            BoostAds.INSTANCE.showRewardAd(activity, BoostAds.INSTANCE.getAdPosVipReward(), adEntrance, new RewardAdCallback(), false);
        });

        findViewById(R.id.boost_new_reward_close).setOnClickListener(v -> {
            dialogStatist("coin_popup_close");

            dismiss();

            // Runs only for the close button; dismissals from the ad callbacks do not notify this
            // listener.
            if (closeListener != null) {
                closeListener.onClose();
            }
            dismissLoading();
        });

        // Loading is cleared on every dismissal, including the ones that follow an ad, so a
        // pending loading state is not left behind.
        setOnDismissListener((dialog) -> {
            if (getDismissCallback() != null) {
                getDismissCallback().invoke();
            }
            dismissLoading();
        });
        if (((AbtestConfig) ConfigManager.getInstance().getConfig(1001)).adHotStartCoinNative) {
            BoostAds.INSTANCE.showBannerAd(activity, getAdContainer(), adEntrance, false, false);
        }
        dialogStatist("coin_popup_show");
    }

    /**
     * Optional and null until setCloseListener is called.
     */
    private CloseListener closeListener;


    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }


    class RewardAdCallback extends AdSdkListener {
        @Override
        public void onAdRewarded(@NonNull AdHolder adHolder) {
            super.onAdRewarded(adHolder);
            if (entrance == DialogType.NEW_USER_ENVELOPE) {
                // Clears the new-user reward flag so that flow can check it before showing the
                // envelope again.
                SpUtils.putBoolean2("boost_show_newreward", false);
            }
            addCoin();

            dialogStatist("coin_received_show");
            // The follow-up dialog gets the base coin amount and an extra amount computed for
            // "dialog"; the callback is transferred to it before this dialog dismisses itself.
            ResultCoinDialog coinDialog = new ResultCoinDialog(activity, coin, BoostVideoManager.INSTANCE.computeCoin("dialog"), entrance, true, 0);
            transferDismissCallbackTo(coinDialog);
            coinDialog.showWithAnim();
            dismiss();
        }

        @Override
        public void onAdFailed(int code, @Nullable String message) {
            super.onAdFailed(code, message);
            Toast.makeText(activity, R.string.load_video_ad_failed, Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}
