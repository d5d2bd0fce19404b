/*
 * Shows a coins-earned popup with a spinning halo and a button that plays a rewarded video for
 * extra coins. The entrance, together with tab for the game entrances, fixes the ad position id
 * and the analytics source code. When the video rewards, AdWatchCallback credits coinGetMore
 * through CoinManager. It then opens a new ResultCoinDialog for that amount, with isGetMore true
 * and the next bonus taken from BoostVideoManager, hands the dismiss callback to it and dismisses
 * this one. This way rewards can chain dialog after dialog. A banner ad is added when the A/B
 * config enables it.
 */
package walk.stepsync.android.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AbtestConfig;

import ad.sdk.api.AdSdkListener;

import app.ads.AdHolder;

import ad.util.BoostAds;

import app.analytics.events.EventReporter;

import app.text.BoostVideoManager;
import app.text.CoinManager;
import app.text.ResourceLoader;

import config.ConfigManager;

import app.boost.ScreenUtils;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.view.BoostCoinAnimView;
import walk.stepsync.android.step.sensor.StepManager;

public class ResultCoinDialog extends BoostBaseDialog {

    private Activity activity;
    /**
     * earnCoin is the amount displayed. coinGetMore is the bonus the video grants, and it must be
     * at least 1 for the button to offer it.
     */
    private int earnCoin;
    private int coinGetMore;
    private DialogType entrance;
    /**
     * Passed to both ad calls; set to true for the dialog chained after a reward.
     */
    private boolean isGetMore;
    private int adEntrance;
    /**
     * Game tab. A value of 2 moves SLOT_MACHINE and TURNTABLE to other ad ids, and the tab is sent
     * as text with game popup events.
     */
    private int tab;

    // Reports the event with a source code derived from the entrance.
    private void statistResult(String name) {
        // The switch has no default, so entrances it does not list, such as the sign-in ones, send
        // no event.
        switch (entrance) {
            case NEW_USER_ENVELOPE:
                EventReporter.INSTANCE.sendEntranceEvent(name, "4");
                break;
            case FIRST_STEP_REWARD:
                EventReporter.INSTANCE.sendEntranceEvent(name, "20");
                break;
            case FIRST_EXPAND_STEP_REWARD:
            case AGAIN_EXPAND_STEP_REWARD:
                EventReporter.INSTANCE.sendEntranceEvent(name, "21");
                break;
            case HOME_GET_MORE:
                EventReporter.INSTANCE.sendEntranceEvent(name, "22");
                break;
            case DRINK:
                EventReporter.INSTANCE.sendEntranceEvent(name, "16");
                break;
            case INVITE_SHARE:
                EventReporter.INSTANCE.sendEntranceEvent(name, "18");
                break;
            case HOT_START:
                EventReporter.INSTANCE.sendEntranceEvent(name, "7");
                break;
            case AUTO_WITHDRAW:
                EventReporter.INSTANCE.sendEntranceEvent(name, "6");
                break;
            case MAIN_WITHDRAW:
                EventReporter.INSTANCE.sendEntranceEvent(name, "9");
                break;
            case MINE_WITHDRAW:
                EventReporter.INSTANCE.sendEntranceEvent(name, "10");
                break;
            case SLOT_MACHINE:
                EventReporter.INSTANCE.sendEntranceEvent(name, "13");
                break;
            case TURNTABLE:
                EventReporter.INSTANCE.sendEntranceEvent(name, "12");
                break;
            case HOME_PAGE_TASK_WATCH_AD_GET_MORE:
                EventReporter.INSTANCE.sendEntranceEvent(name, "17");
                break;
            case HOME_BUBBLE:
                EventReporter.INSTANCE.sendEntranceEvent(name, "19");
                break;
        }
    }

    /**
     * Leaves entrance null and the amounts at 0. The switches in statistResult need a non-null
     * entrance and throw NullPointerException otherwise.
     */
    public ResultCoinDialog(@NonNull Context context) {
        super(context);
    }


    public ResultCoinDialog(Activity activity, int earnCoin, int coinGetMore, DialogType entrance, boolean isGetMore, int tab) {
        super(activity);
        this.activity = activity;
        this.earnCoin = earnCoin;
        this.coinGetMore = coinGetMore;
        this.entrance = entrance;
        this.isGetMore = isGetMore;
        this.tab = tab;
        // Maps the entrance to the ad position id used by the banner and the reward ad. Some
        // entrances share ids; for example, both expand-step rewards get 20.
        switch (entrance) {
            case NEW_USER_ENVELOPE:
                adEntrance = 7;
                break;
            case FIRST_STEP_REWARD:
                adEntrance = 19;
                break;
            case FIRST_EXPAND_STEP_REWARD:
            case AGAIN_EXPAND_STEP_REWARD:
                adEntrance = 20;
                break;
            case HOME_GET_MORE:
                adEntrance = 21;
                break;
            case DRINK:
                adEntrance = 22;
                break;
            case INVITE_SHARE:
                adEntrance = 23;
                break;
            case HOT_START:
                adEntrance = 4;
                break;
            case AUTO_WITHDRAW:
                adEntrance = 11;
                break;
            case MAIN_WITHDRAW:
                adEntrance = 12;
                break;
            case MINE_WITHDRAW:
                adEntrance = 13;
                break;
            case AUTO_SIGN_IN:
                adEntrance = 9;
                break;
            case BUY_USER_SIGN_IN_TOP:
            case NORMAL_SIGN_IN_TOP:
                adEntrance = 8;
                break;
            case DAILY_SIGN_IN:
                adEntrance = 10;
                break;
            case SLOT_MACHINE:
                // tab 2 picks 28 instead of 16; the turntable below likewise picks 27 instead of
                // 15.
                if (tab == 2) {
                    adEntrance = 28;
                } else {
                    adEntrance = 16;
                }
                break;
            case TURNTABLE:
                if (tab == 2) {
                    adEntrance = 27;
                } else {
                    adEntrance = 15;
                }
                break;
            case HOME_PAGE_TASK_WATCH_AD_GET_MORE:
                adEntrance = 18;
                break;
            case HOME_BUBBLE:
                adEntrance = 17;
                break;
            // Unlisted entrances get 1000 plus their enum ordinal, e.g. ordinal 5 gives 1005. This
            // keeps them apart from the fixed ids above, all of which are under 30.
            default:
                adEntrance = 1000 + entrance.ordinal();
                break;

        }
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_getmore_coin_dialog;
    }

    @Override
    public void initView() {
        TextView textView = findViewById(R.id.boost_getmore_dialog_coin);
        textView.setText("+" + earnCoin);
        // Spins the halo around its own centre (pivots at half width and half height), one linear
        // turn every 3000 ms.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);//无限重复
        animation.setDuration(3000);//动画持续时间
        animation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.boost_getmore_coin_anim).startAnimation(animation);
        View btnGetMore = findViewById(R.id.boost_getmore_dialog_btn);
        btnGetMore.setOnClickListener(v -> {
                // Offers the video only while coinGetMore is at least 1 and the video task is not
                // finished; otherwise a toast says no more coins today. Example: coinGetMore 0
                // always lands in the toast branch.
                if (coinGetMore >= 1 && !BoostVideoManager.INSTANCE.isVideoTaskFinished()) {
                    statistResult("coin_received_getmore");
                    // Loading is shown before the reward ad is requested; the close button's
                    // handler dismisses it.
                    showLoading();
                    BoostAds.INSTANCE.showRewardAd(activity, BoostAds.INSTANCE.getAdPosReward(), adEntrance, new AdWatchCallback(), isGetMore);
                    if (entrance == DialogType.TURNTABLE) {
                        // Game popup events use "1" for the turntable and "2" for the slot
                        // machine, with the tab sent as text.
                        EventReporter.INSTANCE.sendEntranceTabEvent("game_popup_watchad", "1", "" + tab);
                    } else if (entrance == DialogType.SLOT_MACHINE) {
                        EventReporter.INSTANCE.sendEntranceTabEvent("game_popup_watchad", "2", "" + tab);
                    }

                } else {
                    Toast.makeText(activity, ResourceLoader.INSTANCE.getAppString("no_more_coins_today_come_back_tomorrow"), Toast.LENGTH_SHORT).show();
                }
        });
        findViewById(R.id.boost_getmore_coin_close).setOnClickListener(v -> {
            statistResult("coin_received_close");
            dismiss();
            dismissLoading();
        });
        // Stops the endlessly repeating halo rotation, runs the dismiss callback if set, then
        // reports game_popup_continue for the two game entrances.
        setOnDismissListener(dialog -> {
            findViewById(R.id.boost_getmore_coin_anim).clearAnimation();
            if (getDismissCallback() != null) {
                getDismissCallback().invoke();
            }

            if (entrance == DialogType.TURNTABLE) {
                EventReporter.INSTANCE.sendEntranceTabEvent("game_popup_continue", "1", "" + tab);
            } else if (entrance == DialogType.SLOT_MACHINE) {
                EventReporter.INSTANCE.sendEntranceTabEvent("game_popup_continue", "2", "" + tab);
            }
        });
        // The adCoinAcceptNative flag of the config entry under key 1001 decides whether a banner
        // goes into the ad container. When it is off, the container is left as the layout has it.
        final boolean isAdNativeOpen = ((AbtestConfig) ConfigManager.getInstance().getConfig(1001)).adCoinAcceptNative;
        if (isAdNativeOpen) {
            BoostAds.INSTANCE.showBannerAd(activity, (ViewGroup) findViewById(R.id.boost_getmore_ad_container), adEntrance, false, isGetMore);
        }

        // Only the HOME_GET_MORE entrance updates consumed steps through StepManager.
        if (entrance == DialogType.HOME_GET_MORE) {
            StepManager.getInstance().updateConsumeStep();
        }
    }

    @Override
    public void show() {
        // super.show() runs before the show events; statistResult sends nothing for entrances it
        // does not list.
        super.show();
        if (entrance == DialogType.TURNTABLE) {
            EventReporter.INSTANCE.sendEntranceTabEvent("game_popup_show", "1", "" + tab);
        } else if (entrance == DialogType.SLOT_MACHINE) {
            EventReporter.INSTANCE.sendEntranceTabEvent("game_popup_show", "2", "" + tab);
        }
        statistResult("coin_received_show");
    }

    /**
     * Shows the dialog first so the coin image can be looked up. After 100 ms it looks the image
     * up again, returns if it is missing, and otherwise starts the coin animation from its centre.
     */
    public void showWithAnim() {
        show();
        View ivCoinTop1 = findViewById(R.id.boost_getmore_dialog_img);
        ivCoinTop1.postDelayed(() -> {
            View ivCoinTop1Local = findViewById(R.id.boost_getmore_dialog_img);
            if (ivCoinTop1Local == null) {
                return;
            }
            BoostCoinAnimView cavCoinAnim = findViewById(R.id.boost_animation_coin);
            cavCoinAnim.startAnimation(ScreenUtils.getViewCenter(findViewById(R.id.boost_getmore_dialog_img)));
        }, 100);
    }

    /**
     * Receives the rewarded-video outcome for the get-more button.
     */
    class AdWatchCallback extends AdSdkListener {
        @Override
        public void onAdRewarded(@NonNull AdHolder holder) {
            super.onAdRewarded(holder);
            // Credits the bonus, which the chained dialog then displays as its earnCoin, and asks
            // BoostVideoManager for the next bonus amount.
            CoinManager.INSTANCE.addVideoCoin(coinGetMore, "dialog");
            ResultCoinDialog resultCoinDialog = new ResultCoinDialog(activity, coinGetMore, BoostVideoManager.INSTANCE.computeCoin("dialog"), entrance, true, tab);
            // The callback is handed over before dismiss() runs this dialog's dismiss listener,
            // which invokes getDismissCallback().
            transferDismissCallbackTo(resultCoinDialog);
            resultCoinDialog.showWithAnim();
            dismiss();
        }

        @Override
        public void onAdFailed(int code, @Nullable String msg) {
            // On failure a toast appears and the dialog is dismissed, which also runs its dismiss
            // listener.
            super.onAdFailed(code, msg);
            Toast.makeText(activity, R.string.load_video_ad_failed, Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

}
