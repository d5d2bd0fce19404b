/*
 * Shows the sign-in reward popup. It records one sign-in of the given coin amount through
 * BoostSignController and fills the weekly sign-in view. A "signed in today" tip fades in and
 * fades out again after three seconds. A banner ad may be shown, and a coin animation plays from
 * the big coin image. Show and close events are reported with source codes chosen from the
 * entrance. The handler and runnable behind the tip assume initView has set tvSignedInToday, and
 * the dismiss listener cancels them.
 */
package walk.stepsync.android.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.AbtestConfig;

import ad.util.BoostAds;

import app.analytics.events.EventReporter;

import config.ConfigManager;

import app.boost.ScreenUtils;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.sign.BoostSignController;
import walk.stepsync.android.main.sign.BoostSignWeekView;
import walk.stepsync.android.main.view.BoostCoinAnimView;

public class BoostSignInDialog extends BoostBaseDialog {

    /**
     * Reward amount, shown as "+coin" and passed to signInOnce.
     */
    private int coin;
    private DialogType entrance;
    private Activity activity;
    /**
     * Ad position id for the banner, fixed in the constructor: 9 for AUTO_SIGN_IN and 8 for every
     * other entrance.
     */
    private int adEntrance;
    /**
     * Half-second fades used on the tip view; the hide fade's listener sets the tip GONE when it
     * ends.
     */
    private AlphaAnimation tipShowAnimation;
    private AlphaAnimation tipHideAnimation;

    private ViewGroup flAdContainer;
    private ImageView ivBigCoin;
    private TextView tvSignedInToday;


    // Reports the event with a source code derived from the entrance.
    private void coinStatist(String name) {
        String preFrom = "-1";
        if (entrance == DialogType.AUTO_SIGN_IN) {
            preFrom = "5";
        } else if (entrance == DialogType.BUY_USER_SIGN_IN_TOP) {
            preFrom = "8";
        } else if (entrance == DialogType.NORMAL_SIGN_IN_TOP) {
            preFrom = "8";
        } else if (entrance == DialogType.DAILY_SIGN_IN) {
            preFrom = "15";
        }
        EventReporter.INSTANCE.sendEntranceEvent(name, preFrom);
    }

    /**
     * Picks the source code for sign-in result events: "1" for either top entrance, "2" for
     * DAILY_SIGN_IN, and for AUTO_SIGN_IN "3" on a first sign-in or "4" otherwise; anything else
     * gives "-1". isFirst is unboxed only in the AUTO_SIGN_IN branch, so it must be non-null
     * there. Example: AUTO_SIGN_IN with isFirst true sends "3", while coinStatist sends "5" for
     * the same entrance.
     */
    private void signInStatistic(String name, Boolean isFirst) {
        String preFrom = "-1";
        if (entrance == DialogType.NORMAL_SIGN_IN_TOP || entrance == DialogType.BUY_USER_SIGN_IN_TOP) {
            preFrom = "1";
        } else if (entrance == DialogType.DAILY_SIGN_IN) {
            preFrom = "2";
        } else if (entrance == DialogType.AUTO_SIGN_IN) {
            if (isFirst) {
                preFrom = "3";
            } else {
                preFrom = "4";
            }
        }
        EventReporter.INSTANCE.sendEntranceEvent(name, preFrom);
    }

    /**
     * Leaves coin at 0, adEntrance at 0, and entrance, activity and both animations null, so both
     * statistics methods fall back to "-1".
     */
    public BoostSignInDialog(@NonNull Context context) {
        super(context);
    }

    public BoostSignInDialog(Activity activity, int coin, DialogType entrance) {
        super(activity);
        this.activity = activity;
        this.coin = coin;
        this.entrance = entrance;
        tipShowAnimation = new AlphaAnimation(0, 1);
        tipShowAnimation.setDuration(500);
        tipHideAnimation = new AlphaAnimation(1, 0);
        tipHideAnimation.setDuration(500);
        tipHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // An alpha animation without fill-after shows the view again once it ends, so the tip
            // is hidden explicitly here.
            @Override
            public void onAnimationEnd(Animation animation) {
                tvSignedInToday.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (entrance == DialogType.AUTO_SIGN_IN) {
            adEntrance = 9;
        } else {
            adEntrance = 8;
        }
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_dialog_sign_in_award;
    }

    @Override
    public void initView() {
        ivBigCoin = findViewById(R.id.boost_iv_big_coin);
        flAdContainer = findViewById(R.id.boost_fl_ad_container);
        TextView tvRewardCoin = findViewById(R.id.boost_tv_reward_coin);
        tvRewardCoin.setText("+" + coin);
        // Read before signInOnce, so the flag reflects the state before this sign-in; both
        // statistics calls reuse this captured value.
        Boolean isFirst = BoostSignController.INSTANCE.getFirstSignIn();

        // The week list is fetched only after this sign-in call has run.
        BoostSignController.INSTANCE.signInOnce(coin, true);
        BoostSignWeekView signInWeekView = findViewById(R.id.boost_sign_in_week_view);
        signInWeekView.setSignData(BoostSignController.INSTANCE.getSignInDataList());
        findViewById(R.id.boost_iv_close).setOnClickListener(v -> {
            coinStatist("coin_received_close");
            signInStatistic("signin_result_close", isFirst);
            dismiss();
        });
        // Cancels a pending fade-out so it cannot run after dismissal, then runs the dismiss
        // callback if one is set.
        setOnDismissListener(dialog -> {
            handler.removeCallbacks(tipDismissRunnable);
            if (getDismissCallback() != null) {
                getDismissCallback().invoke();
            }
        });

        tvSignedInToday = findViewById(R.id.boost_tv_signed_in_today);
        tvSignedInToday.setVisibility(View.VISIBLE);
        tvSignedInToday.startAnimation(tipShowAnimation);
        // Removing first keeps a single pending fade-out if initView runs again. The tip stays
        // 3000 ms before its 500 ms fade-out starts.
        handler.removeCallbacks(tipDismissRunnable);
        handler.postDelayed(tipDismissRunnable, 3000);
        // The config entry under key 1001 is cast to AbtestConfig, and its adSignInNative flag
        // decides whether the ad container is shown and filled or hidden.
        final boolean isAdNativeOpen = ((AbtestConfig) ConfigManager.getInstance().getConfig(1001)).adSignInNative;
        if (isAdNativeOpen) {
            flAdContainer.setVisibility(View.VISIBLE);
            BoostAds.INSTANCE.showBannerAd(activity, flAdContainer, adEntrance, false, false);
        } else {
            flAdContainer.setVisibility(View.GONE);
        }
        // After 100 ms, reads the big coin's on-screen centre and starts the coin animation from
        // that point.
        ivBigCoin.postDelayed(() -> {
            if (ivBigCoin == null) {
                return;
            }
            BoostCoinAnimView cavCoinAnim = findViewById(R.id.boost_animation_coin);
            cavCoinAnim.startAnimation(ScreenUtils.getViewCenter(ivBigCoin));
        }, 100);
        coinStatist("coin_received_show");
        signInStatistic("signin_result_show", isFirst);
    }

    /**
     * Main-looper handler, so the tip runnable touches views on the UI thread; the dismiss
     * listener removes the runnable from it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable tipDismissRunnable = new Runnable() {
        @Override
        public void run() {
            tvSignedInToday.startAnimation(tipHideAnimation);
        }
    };
}
