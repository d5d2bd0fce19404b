/*
 * Offers to multiply a hot-start coin reward: a reward bar picks a multiplier, a rewarded video ad
 * plays, and on success baseCoin times the multiplier is stored as a coin record before a
 * ResultCoinDialog takes over. show() enforces a daily allowance kept through SpUtils, clearing
 * the earned counter on a new day and skipping the dialog when less than 4000 of 30000 remains.
 * The bar listener, click handlers and ad callback all share lastMultiple.
 */
package walk.stepsync.android.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdHolder;
import ad.sdk.api.AdSdkListener;
import ad.util.BoostAds;
import app.analytics.events.EventReporter;
import app.text.BoostVideoManager;
import app.text.CoinManager;
import app.config.AbtestConfig;
import config.ConfigManager;
import app.boost.SpUtils;
import app.boost.TimeUtils;

import step.counter.walkboost.common.greendao.bean.CoinBean;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.view.BoostRewardBarView;

public class RewardDoubleCoinDialog extends BoostBaseDialog implements View.OnLayoutChangeListener,
        BoostRewardBarView.MultipleListener {
    /**
     * Only the Activity constructor sets entrance, baseCoin and activity; the Context-only
     * constructor leaves them null or zero.
     */
    private DialogType entrance;
    private int baseCoin;
    /**
     * Starts at 2, so the label is not rewritten when the bar first reports 2; the ad callback
     * reads this value to compute the payout.
     */
    private int lastMultiple = 2;
    private Activity activity;

    public RewardDoubleCoinDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Sends the event with entrance code "7" only for HOT_START dialogs; other entrances report
     * nothing.
     */
    private void statistDoubleCoin(String eventId) {
        if (entrance == DialogType.HOT_START) {
            EventReporter.INSTANCE.sendEntranceEvent(eventId, "7");
        }
    }

    @Override
    public void initView() {
        // Stamps the time that a later show() uses to decide whether the earned counter belongs to
        // an earlier day.
        SpUtils.putLong2("boost_last_coin_double_time", System.currentTimeMillis());
        ((TextView) findViewById(R.id.boost_coin_double_reward_coin_text)).setText("" + baseCoin);
        findViewById(R.id.boost_radom_view).addOnLayoutChangeListener(this);
        ((BoostRewardBarView) findViewById(R.id.boost_radom_view)).setListener(this);
        // The get button only spins the bar; the ad starts when the bar calls onMultipleConfirm.
        findViewById(R.id.boost_coin_double_reward_btn).setOnClickListener(view -> {
            statistDoubleCoin("coin_popup_get");
            ((BoostRewardBarView) findViewById(R.id.boost_radom_view)).randomSelectPosition();
        });
        findViewById(R.id.boost_coin_double_reward_close).setOnClickListener(view -> {
            statistDoubleCoin("coin_popup_close");
            dismiss();
            dismissLoading();
        });
        // Config id 1001 is cast to AbtestConfig, and a banner fills getAdContainer() only when
        // adHotStartCoinNative is set.
        AbtestConfig abtestConfig = (AbtestConfig) ConfigManager.getInstance().getConfig(1001);
        if (abtestConfig.adHotStartCoinNative) {
            BoostAds.INSTANCE.showBannerAd(activity, getAdContainer(), 4, false, false);
        }
        setOnDismissListener(dialog -> {
            if (getDismissCallback() != null) {
                getDismissCallback().invoke();
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ((BoostRewardBarView) findViewById(R.id.boost_radom_view)).boostSlideAnimation();
        // Removing itself makes the slide animation run on the first layout pass only.
        findViewById(R.id.boost_radom_view).removeOnLayoutChangeListener(this);
    }

    @Override
    public void onMultipleChanged(int multiple) {
        if (lastMultiple != multiple) {
            lastMultiple = multiple;
            ((TextView) findViewById(R.id.boost_coin_double_reward_coint_btn_text)).setText("x" + multiple);
        }
    }

    @Override
    public void show() {
        long lastCoinDoubleTime = SpUtils.getLong2("boost_last_coin_double_time", 0L);
        // A zero stamp means no earlier initView, so the counter is kept; a stamp from another day
        // clears it.
        if (lastCoinDoubleTime != 0 && !TimeUtils.isSameDay(lastCoinDoubleTime, System.currentTimeMillis())) {
            SpUtils.putInt2("boost_has_earn_double_coin", 0);
        }
        // Skip the dialog once the daily doubling allowance is nearly used up
        int limtCoin = 30000 - SpUtils.getInt2("boost_has_earn_double_coin", 0);
        // Example: with 27000 earned today, limtCoin is 3000, below 4000, so show() returns
        // without displaying or reporting.
        if (limtCoin < 4000) {
            return;
        }
        statistDoubleCoin("coin_popup_show");
        super.show();
    }

    public RewardDoubleCoinDialog(Activity activity, int coin, DialogType entrance) {
        super(activity);
        this.activity = activity;
        this.baseCoin = coin;
        this.entrance = entrance;
    }

    @Override
    public void onMultipleConfirm(int multiple) {
        lastMultiple = multiple;
        ((TextView) findViewById(R.id.boost_coin_double_reward_coint_btn_text)).setText("x" + multiple);
        showLoading();
        BoostAds.INSTANCE.showRewardAd(activity, BoostAds.INSTANCE.getAdPosReward(), 5, new
                DoubleCoinAdCallback(), false);
    }

    class DoubleCoinAdCallback extends AdSdkListener {
        @Override
        public void onAdSuccess(@NonNull AdHolder adHolder) {
            super.onAdSuccess(adHolder);
            CoinBean doubleCoin = new CoinBean();
            doubleCoin.setOrderDes("double_coin");
            // Example: baseCoin 500 and multiple 3 give 1500, which is inserted as a coin record
            // and added to the daily counter that show() checks.
            doubleCoin.setCoin(baseCoin * lastMultiple);
            CoinManager.INSTANCE.insertCoin(doubleCoin);
            SpUtils.putInt2("boost_has_earn_double_coin", SpUtils.getInt2("boost_has_earn_double_coin", 0) + baseCoin * lastMultiple);
            statistDoubleCoin("coin_received_show");
            ResultCoinDialog dialog = new ResultCoinDialog(activity, baseCoin * lastMultiple, BoostVideoManager.INSTANCE.computeCoin("dialog"), entrance, true, 0);
            // The hand-off comes before dismiss(), because dismissing fires the initView listener
            // that invokes getDismissCallback().
            transferDismissCallbackTo(dialog);
            dialog.showWithAnim();
            RewardDoubleCoinDialog.this.dismiss();
        }

        @Override
        public void onAdFailed(int errCode, @Nullable String errMsg) {
            super.onAdFailed(errCode, errMsg);
            Toast.makeText(activity, R.string.load_video_ad_failed, Toast.LENGTH_SHORT).show();
            RewardDoubleCoinDialog.this.dismiss();
        }
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_coin_double_reward_dialog;
    }
}
