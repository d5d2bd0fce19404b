/*
 * Chains the home screen's startup popups and shows the hot-start reward when the user comes back
 * home. The chain runs showNewUserReward, then showRookieGift, showCheckIn, showWithdraw and
 * finally checkStepPermission. Each step either shows a dialog whose dismissCallback moves on,
 * with an interstitial ad first when BoostAds.shouldShowInnerAd() allows one, or skips straight to
 * the next step. When showRookieGift opens the present screen it ends the chain instead. Steps are
 * gated by flags and timestamps read through SpUtils and by minute gaps from ConfigManager
 * configs.
 */
package app.flow

import android.app.Activity
import android.view.View
import ad.sdk.api.AdSdkListener
import ad.util.BoostAds
import app.ads.AdHolder
import app.analytics.events.EventReporter
import app.boost.SpUtils
import app.config.CoinConfig as BoostCoinBean
import app.config.FunctionConfig as BoostFunctionBean
import config.ConfigManager
import app.text.BoostVideoManager
import walk.stepsync.android.game.BoostGameActivity
import walk.stepsync.android.main.common.BoostBaseDialog
import walk.stepsync.android.main.dialog.BoostCheckInDialog
import walk.stepsync.android.main.dialog.BoostRewardDialog
import walk.stepsync.android.main.dialog.BoostWithDrawDialog
import walk.stepsync.android.main.dialog.RewardDoubleCoinDialog
import walk.stepsync.android.main.present.PresentActivity
import walk.stepsync.android.main.present.PresentTaskActivity
import walk.stepsync.android.main.sign.BoostSignController
import walk.stepsync.android.main.view.BoostHomeFragment
import walk.stepsync.android.step.sensor.StepManager

object HomeDialogFlow {
    /**
     * Fully qualified activity class names, readable from outside but assigned only inside this
     * object, which never reassigns them.
     */
    var syncMainActivityName: String = "walk.stepsync.android.sync.SyncMainActivity"
        private set
    var splashActivityName: String = "walk.stepsync.android.splash.SyncSplashActivity"
        private set

    /** App id and key of the publisher's event uploader (SdkFactory), read by WalkBoostApp. */
    val appId: String = "walk.stepsync.android"
    val appKey: String = "walk.stepsync.android"

    /**
     * Does nothing when the step permission is already held. Otherwise it reports the prompt,
     * requests the permission, then reports "1" or "2" for the answer and refreshes the top view.
     * The second callback opens system settings only when openSettingOnDenied is true, and the
     * chain always passes the default false.
     */
    fun checkStepPermission(activity:Activity, fragment: BoostHomeFragment, openSettingOnDenied:Boolean = false) {
        if (!StepManager.getInstance().isHadStepPermission()) {
            EventReporter.sendEntranceEvent("sport_permission_show")
            StepManager.getInstance().requestPermission(fragment, { isGranted ->
                EventReporter.sendEntranceEvent("sport_permission_select", if (isGranted) "1" else "2")
                fragment.configTopView(isGranted)
            }, {
                if (openSettingOnDenied) {
                    activity?.let { StepManager.getInstance().toSetting(it) }
                }
            })
        }
    }

    /**
     * Entry of the chain. The flag reads true when unset, so a first run shows the new-user
     * envelope with the config's newUserCoinRewardNumber, and dismissing it continues to
     * showRookieGift.
     */
    fun showNewUserReward(activity:Activity, fragment: BoostHomeFragment, loadingView: View) {
        // 新手红包
        val needShowNewUserReward = SpUtils.getBoolean2(
            "boost_show_newreward",
            true
        )
        if (needShowNewUserReward) {
            val functionConfig = ConfigManager.getInstance().getConfig(1002) as BoostCoinBean
            val window: BoostBaseDialog = BoostRewardDialog(
                activity,
                functionConfig.newUserCoinRewardNumber,
                BoostBaseDialog.DialogType.NEW_USER_ENVELOPE
            )
            window.dismissCallback = {
                val ads = BoostAds
                if (ads.shouldShowInnerAd()) {
                    // The loading view stays visible while the ad is pending. Both the close and
                    // the failure callback hide it and continue the chain, so a failed ad never
                    // stalls the popups.
                    loadingView.visibility = View.VISIBLE
                    ads.showInterstitialAd(activity, ads.getAdPosBanner(),
                        29,
                        object : AdSdkListener(){
                            override fun onAdClosed(adInfoBean: AdHolder) {
                                super.onAdClosed(adInfoBean)
                                loadingView.visibility = View.GONE
                                showRookieGift(activity, fragment, loadingView)
                            }

                            override fun onAdShown(adInfoBean: AdHolder) {
                                // Only records the impression; the chain advances on close or
                                // failure.
                                BoostAds.recordInnerAdShown()
                            }

                            override fun onAdFailed(code: Int, message: String?) {
                                super.onAdFailed(code, message)
                                showRookieGift(activity, fragment, loadingView)
                                loadingView.visibility = View.GONE
                            }
                        }
                        )
                } else {
                    showRookieGift(activity, fragment, loadingView)
                }
            }
            window.show()
        } else {
            showRookieGift(activity, fragment, loadingView)
        }
    }

    fun showCheckIn(activity:Activity, fragment: BoostHomeFragment, loadingView: View) {
        // A null signInToday value is not true, so the sign-in dialog also shows before the
        // sign-in state is known.
        if (BoostSignController.signInToday.value != true) {
            val signDialog1: BoostBaseDialog = BoostCheckInDialog(activity,
                BoostBaseDialog.DialogType.AUTO_SIGN_IN)
            signDialog1.dismissCallback = {
                val ads = BoostAds
                if (ads.shouldShowInnerAd()) {
                    loadingView.visibility = View.VISIBLE
                    ads.showInterstitialAd(activity, ads.getAdPosBanner(),
                        29,
                        object : AdSdkListener() {
                            override fun onAdClosed(adInfoBean: AdHolder) {
                                super.onAdClosed(adInfoBean)
                                loadingView.visibility = View.GONE
                                showWithdraw(activity, fragment, loadingView)
                            }

                            override fun onAdShown(adInfoBean: AdHolder) {
                                BoostAds.recordInnerAdShown()
                            }

                            override fun onAdFailed(code: Int, message: String?) {
                                super.onAdFailed(code, message)
                                showWithdraw(activity, fragment, loadingView)
                                loadingView.visibility = View.GONE
                            }
                        })
                } else {
                    showWithdraw(activity, fragment, loadingView)
                }
            }
            signDialog1.show()
        } else {
            showWithdraw(activity, fragment, loadingView)
        }
    }

    fun showRookieGift(activity:Activity, fragment: BoostHomeFragment, loadingView: View) {
        val needShowRookieGift: Boolean = SpUtils.getBoolean2(
            "boost_show_rookiegift",
            true
        )
        // Both the flag and an available reward ad are needed. Without the ad, the flag stays true
        // and the gift is tried again on a later run.
        if (needShowRookieGift && BoostAds.isRewardAdAvailable()) {
            openPresent(activity, BoostHomeFragment.getPresentId())
            // Cleared only after opening, so the gift opens once; the early return skips check-in,
            // withdraw and the permission check for this run.
            SpUtils.putBoolean2(
                "boost_show_rookiegift",
                false
            )
            return
        }
        showCheckIn(activity, fragment, loadingView)
    }

    fun showWithdraw(activity:Activity, fragment: BoostHomeFragment, loadingView: View) {
        val needShowWithdrawDialog: Boolean = SpUtils.getBoolean2(
            "boost_need_show_withdraw",
            true
        )
        val lastShowWithdrawTime: Long = SpUtils.getLong2(
            "boost_last_show_withdraw_time", 0L
        )
        val functionConfig = ConfigManager.getInstance().getConfig(1003) as BoostFunctionBean
        if (needShowWithdrawDialog) {
            val currentTime = System.currentTimeMillis()
            // Gap is in minutes, e.g. 30 gives 1,800,000 ms; the dialog shows only when more time
            // than that has passed since the stored time, and the 0 default lets the first check
            // pass.
            if (currentTime - lastShowWithdrawTime > functionConfig.nofirstStartPopupWithdrawTimegap * 60 * 1000L) {
                val p: BoostBaseDialog = BoostWithDrawDialog(activity,
                    BoostVideoManager.computeCoin("withdraw"),
                    BoostBaseDialog.DialogType.AUTO_WITHDRAW)
                p.dismissCallback = {
                    val ads = BoostAds
                    if (ads.shouldShowInnerAd()) {
                        loadingView.visibility = View.VISIBLE
                        ads.showInterstitialAd(activity, ads.getAdPosBanner(),
                            29,
                            object : AdSdkListener() {
                                override fun onAdClosed(adInfoBean: AdHolder) {
                                    super.onAdClosed(adInfoBean)
                                    loadingView.visibility = View.GONE
                                    checkStepPermission(activity, fragment)
                                }

                                override fun onAdShown(adInfoBean: AdHolder) {
                                    BoostAds.recordInnerAdShown()
                                }

                                override fun onAdFailed(code: Int, message: String?) {
                                    super.onAdFailed(code, message)
                                    checkStepPermission(activity, fragment)
                                    loadingView.visibility = View.GONE
                                }
                            })
                    } else {
                        checkStepPermission(activity, fragment)
                    }
                }
                p.show()
                // Returning here leaves the permission check to the dismiss callback, so it is not
                // run twice.
                return
            }
        }
        // Reached when the flag is false or the gap has not passed.
        checkStepPermission(activity, fragment)
    }

    fun openDrinkTask(activity:Activity) {
        walk.stepsync.android.main.drink.DrinkTaskActivity.startDrinkTaskActivity(
            activity
        )
    }

    fun openGame(context:Activity, number:Int, ticket:Int) {
        BoostGameActivity.start(context, number, ticket)
    }

    fun openPresent(activity: Activity, presentId: Int) {
        PresentActivity.start(activity, presentId)
    }

    fun openPresentTask(activity: Activity, presentId: Int) {
        // Unlike openPresent, starts the screen for a result, so the calling activity can receive
        // its outcome.
        PresentTaskActivity.startForResult(activity, presentId)
    }

    /**
     * Called from ActivityWatcher when the app resumes on the coin home after being in the
     * background. It reads the last double-coin time, defaulting to 0 so the first return
     * qualifies, and shows the double-coin dialog with the "hot_start" coin amount once the
     * configured gap has passed, e.g. a gap of 10 needs more than 600,000 ms.
     */
    fun onReturnedHome(activity: Activity) {
        val lastCoinDoubleTime: Long = SpUtils.getLong2(
            "boost_last_coin_double_time", 0L
        )
        val functionConfig = ConfigManager.getInstance().getConfig(1003) as BoostFunctionBean
        // The gap is in minutes since the hot-start popup last showed.
        if (System.currentTimeMillis() - lastCoinDoubleTime > functionConfig.hotStartPopupCoinRewardTimegap * 60 * 1000L) {
            RewardDoubleCoinDialog(activity,
                BoostVideoManager.computeCoin("hot_start"),
                BoostBaseDialog.DialogType.HOT_START).show()
        }
    }

}
