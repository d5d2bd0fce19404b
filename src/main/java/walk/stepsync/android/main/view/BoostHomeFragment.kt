/*
 * Shows the home screen of a step-reward app: today's step and coin counts, a "get coins" button
 * whose look and action depend on the step state, four floating bubbles, daily task rows, game,
 * withdraw and sign-in entrances, and a native ad slot. onViewCreated builds everything in order:
 * initView sets up task rows, bubbles, the coin total, LiveData observers and the breathing
 * animator, then configTopView, initListener, the permission check and the new-user reward flow
 * run. Observers on StepManager, CoinManager, BoostVideoManager, the invite view model and
 * BoostSignController redraw views while the view lifecycle is active. Rewarded ads grant coins
 * only when they close, and activity results for the gift and game request codes can trigger an
 * interstitial before the check-in flow continues.
 */
package walk.stepsync.android.main.view

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.ads.AdHolder
import ad.sdk.api.AdSdkListener
import ad.util.BoostAds
import app.analytics.events.EventReporter
import stepexpand.StepExpandManager as CoinConfig
import app.config.AbtestConfig
import app.flow.HomeDialogFlow
import config.ConfigManager
import app.text.AnimationUtils2
import app.text.BoostVideoManager
import app.text.CoinManager
import app.text.ResourceLoader
import app.boost.ScreenUtils
import app.boost.TimeUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import walk.stepsync.android.R
import walk.stepsync.android.WalkBoostApp
import walk.stepsync.android.main.common.BoostBaseDialog
import walk.stepsync.android.main.common.BoostBaseFragment
import walk.stepsync.android.main.dialog.BoostCheckInDialog
import walk.stepsync.android.main.dialog.BoostSignRecordDialog
import walk.stepsync.android.main.dialog.BoostWithDrawDialog
import walk.stepsync.android.main.dialog.ResultCoinDialog
import walk.stepsync.android.main.dialog.RulesCoinDialog
import walk.stepsync.android.main.dialog.StepExpandAgainRewardDialog
import walk.stepsync.android.main.drink.DrinkTaskViewModel
import walk.stepsync.android.main.sign.BoostSignController
import walk.stepsync.android.step.sensor.StepManager
import walk.stepsync.android.utils.BoostInviteViewModel

class BoostHomeFragment : BoostBaseFragment(R.layout.boost_fragment_home) {

    companion object {
        /**
         * The rookie code is exposed three ways (rookieCode, getPresentId, getGiftRequestCode),
         * and each returns this same value; onActivityResult uses it to tell the chain's gift from
         * the home-entrance gift.
         */
        private val ACTIVITY_CODE_ROOKIE = 1005
        /**
         * Both game entrances open with this code, and onActivityResult handles it only when the
         * result is RESULT_OK.
         */
        private val ACTIVITY_CODE_GAME = 1006
        private val ACTIVITY_CODE_ROOKIE_HOME = 1007

        val rookieCode: Int
            get() = ACTIVITY_CODE_ROOKIE
        val rookieHomeCode: Int
            get() = ACTIVITY_CODE_ROOKIE_HOME

        /** Request code of the rookie gift opened by the start-up chain: its result continues to check-in. */
        @JvmStatic
        fun getPresentId(): Int = ACTIVITY_CODE_ROOKIE

        /** Request code PresentActivity compares its caller's code with (the chain's gift). */
        @JvmStatic
        fun getGiftRequestCode(): Int = ACTIVITY_CODE_ROOKIE

        /** Request code of the gift opened from the main screen's entrance: no check-in after it. */
        @JvmStatic
        fun getPresentEntrance(): Int = ACTIVITY_CODE_ROOKIE_HOME
    }

    /**
     * Assigned at the end of initView. updateStepView starts or cancels it, onStop pauses it and
     * onResume resumes it, so each of these needs initView to have run first.
     */
    private lateinit var breathAnimator: Animator
    /**
     * Created in initDataObserver and null before that; the invite task click reaches it through a
     * safe call.
     */
    private var friendsViewModel: BoostInviteViewModel? = null
    /**
     * The coin amount shown on the button and granted by the FIRST_EXPAND_STEP_REWARD ad. It
     * starts at baseCoin and is recomputed on every updateStepView, so the grant uses the value
     * from the last redraw rather than one read when the ad closes.
     */
    private var expandCoin: Int = 0

    /**
     * Runs when the fragment is constructed, before any view exists, so expandCoin has a value
     * even if no step update ever arrives.
     */
    init {
        expandCoin = CoinConfig.instance.baseCoin()
    }

    /**
     * When the video task is finished, the four bubbles are hidden and none of them gets a
     * bubbleBean; configTopView later relies on this to leave them alone.
     */
    private fun initBubbleView() {
        if (BoostVideoManager.isVideoTaskFinished()) {
            requireView().findViewById<View>(R.id.main_float1).visibility = View.GONE
            requireView().findViewById<View>(R.id.main_float2).visibility = View.GONE
            requireView().findViewById<View>(R.id.main_float3).visibility = View.GONE
            requireView().findViewById<View>(R.id.main_float4).visibility = View.GONE
            return
        }
        // A single amount from computeCoin("ball") is shared by all four bubbles; only bubbleType
        // (1 to 4) differs between them.
        val willGetCoins = BoostVideoManager.computeCoin("ball")
        requireView().findViewById<BoostFloatBubble>(R.id.main_float1).bubbleBean =
            BoostFloatBubble.BubbleBean().apply {
                bubbleType = 1
                // postValue hands the value to the main thread later, so the bubble sees its coin
                // amount shortly after this call rather than at once.
                bonusCoins.postValue(willGetCoins)
            }
        requireView().findViewById<BoostFloatBubble>(R.id.main_float2).bubbleBean =
            BoostFloatBubble.BubbleBean().apply {
                bubbleType = 2
                bonusCoins.postValue(willGetCoins)
            }
        requireView().findViewById<BoostFloatBubble>(R.id.main_float3).bubbleBean =
            BoostFloatBubble.BubbleBean().apply {
                bubbleType = 3
                bonusCoins.postValue(willGetCoins)
            }
        requireView().findViewById<BoostFloatBubble>(R.id.main_float4).bubbleBean =
            BoostFloatBubble.BubbleBean().apply {
                bubbleType = 4
                bonusCoins.postValue(willGetCoins)
            }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again on the next onViewCreated. The numbers passed to setTypeFinishCount (1
     * sign, 2 invite, 3 water, 4 watch ad) match the types set in initTaskView.
     */
    private fun initDataObserver() {
        // LiveData delivers only once the view lifecycle is started, which happens after
        // onViewCreated returns, so breathAnimator is already assigned by the time updateStepView
        // runs from here.
        StepManager.getInstance().todayRecord.observe(viewLifecycleOwner) {
            updateStepView()
        }
        // A new DrinkTaskViewModel is built here on the application instance each time the view is
        // created; only its finish count is read.
        DrinkTaskViewModel(WalkBoostApp.instance).finishSizeLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<BoostTaskItemView>(R.id.main_task_water)
                .setTypeFinishCount(3, it)
        }
        // BoostSignController follows the fragment's own lifecycle, not the view's, and its
        // signInToday feeds both the sign task row and the sign-in click handlers.
        lifecycle.addObserver(BoostSignController)
        friendsViewModel = BoostInviteViewModel()
        // The double !! throws if the view model or its LiveData is null; the observed value
        // becomes the invite row's finish count.
        friendsViewModel!!.getInviteCountLiveData()!!.observe(viewLifecycleOwner) {
            requireView().findViewById<BoostTaskItemView>(R.id.main_task_invite)
                .setTypeFinishCount(2, it)
        }
        // Only a true value triggers a refresh of bubbles and the coin total, and false values are
        // ignored.
        CoinManager.insertSuccess.observe(viewLifecycleOwner) {
            if (it) {
                refreshCoinStep()
            }
        }
        BoostVideoManager.getVideoDataLiveData()
            .observe(viewLifecycleOwner) {
                requireView().findViewById<BoostTaskItemView>(R.id.main_task_watchad)
                    .setTypeFinishCount(4, it.playCount)
            }
        // The sign-in flag is turned into a finish count of 1 or 0 for the sign row.
        BoostSignController.signInToday.observe(viewLifecycleOwner) { sign ->
            requireView().findViewById<BoostTaskItemView>(R.id.main_task_sign)
                .setTypeFinishCount(1, if (sign) 1 else 0)
        }
    }

    fun initListener() {
        // The slot passes 1 and the turntable passes 0 to openGame. Both use ACTIVITY_CODE_GAME,
        // so both are answered by the game branch of onActivityResult.
        requireView().findViewById<BoostImageView>(R.id.main_game_slot)
            .setOnClickListener {
                EventReporter.sendEntranceEvent("game_click", "1")
                HomeDialogFlow.openGame(
                    requireActivity(),
                    1,
                    ACTIVITY_CODE_GAME
                )
            }
        requireView().findViewById<BoostImageView>(R.id.main_game_turntable)
            .setOnClickListener {
                EventReporter.sendEntranceEvent("game_click", "2")
                HomeDialogFlow.openGame(
                    requireActivity(),
                    0,
                    ACTIVITY_CODE_GAME
                )
            }
        // The step button's action is chosen in clickGetCoins, which checks the same conditions
        // that updateStepView used to draw the button.
        requireView().findViewById<ConstraintLayout>(R.id.main_step_getcoin)
            .setOnClickListener {
                EventReporter.sendEntranceEvent("step_watchad", "1")
                clickGetCoins()
            }
        requireView().findViewById<LinearLayout>(R.id.home_withdraw)
            .setOnClickListener {
                EventReporter.sendEntranceEvent("withdraw_click", "1")
                // The withdraw dialog gets the current computeCoin("withdraw") amount at click
                // time.
                BoostWithDrawDialog(
                    requireActivity(),
                    BoostVideoManager.computeCoin("withdraw"),
                    BoostBaseDialog.DialogType.MAIN_WITHDRAW
                ).show()
            }
        requireView().findViewById<ImageView>(R.id.home_tip)
            .setOnClickListener {
                RulesCoinDialog(
                    requireActivity()
                ).show()
            }
        requireView().findViewById<ImageView>(R.id.iv_top_sign_in)
            .setOnClickListener {
                EventReporter.sendEntranceEvent("signin_click", "1")
                // Comparing with true treats a null signInToday as not signed in, so the check-in
                // dialog opens. Once the user has signed in, the record dialog opens instead.
                if (BoostSignController.signInToday.value == true) {
                    BoostSignRecordDialog(
                        requireActivity(),
                        BoostBaseDialog.DialogType.BUY_USER_SIGN_IN_TOP
                    ).show()
                } else {
                    BoostCheckInDialog(
                        requireActivity(),
                        BoostBaseDialog.DialogType.BUY_USER_SIGN_IN_TOP
                    ).show()
                }
            }
        requireView().findViewById<TextView>(R.id.boost_tv_click_open).setOnClickListener {
            EventReporter.sendEntranceEvent("step_sport_off_turn", "1")
            // Passing true here asks HomeDialogFlow to run the step permission check from this
            // banner.
            HomeDialogFlow.checkStepPermission(requireActivity(), this, true)
        }

        requireView().findViewById<TextView>(R.id.tv_test).setOnClickListener {
        }
    }

    fun initTaskView() {
        requireView().findViewById<BoostTaskItemView>(R.id.main_task_sign)
            .setTaskType(1) {
                EventReporter.sendEntranceEvent("signin_click", "2")
                if (BoostSignController.signInToday.value == true) {
                    BoostSignRecordDialog(
                        requireActivity(),
                        BoostBaseDialog.DialogType.DAILY_SIGN_IN
                    ).show()
                } else {
                    BoostCheckInDialog(
                        requireActivity(),
                        BoostBaseDialog.DialogType.DAILY_SIGN_IN
                    ).show()
                }
            }
        requireView().findViewById<BoostTaskItemView>(R.id.main_task_invite)
            .setTaskType(2) {
                EventReporter.sendEntranceEvent("task_share_click")
                // Starting the invite is expected to set BoostInviteViewModel.isInviting, which
                // onStop and onResume turn into a pending invite order.
                friendsViewModel?.invite(requireActivity())
            }
        requireView().findViewById<BoostTaskItemView>(R.id.main_task_water)
            .setTaskType(3) {
                EventReporter.sendEntranceEvent("task_drink_click")
                HomeDialogFlow.openDrinkTask(requireActivity())
            }
        requireView().findViewById<BoostTaskItemView>(R.id.main_task_watchad)
            .setTaskType(4) {
                EventReporter.sendEntranceEvent("step_watchad", "2")
                // Once the daily video task is finished, the row shows a toast instead of loading
                // another reward ad.
                if (!BoostVideoManager.isVideoTaskFinished()) {
                    clickTaskWatchAd()
                } else {
                    Toast.makeText(
                        context,
                        ResourceLoader.getAppString("no_more_coins_today_come_back_tomorrow"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    /**
     * Task types are set before the observers that push finish counts into the same rows are
     * registered. breathAnimator is assigned last, and updateStepView, onResume and onStop depend
     * on it.
     */
    fun initView() {
        initTaskView()
        initBubbleView()
        refreshCoinStep()
        initDataObserver()
        // The 500 ms delay lets the coin icon be laid out before its center is taken as the target
        // for coin animations. view?. skips this if the view is gone by then.
        requireView().findViewById<BoostImageView>(R.id.home_page_coin_img).postDelayed({
            view?.findViewById<BoostImageView>(R.id.home_page_coin_img)?.let {
                BoostCoinAnimView.targetPosition = ScreenUtils.getViewCenter(it)
            }
        }, 500)
        requireView().findViewById<TextView>(R.id.tv_test).visibility = View.GONE

        breathAnimator =
            AnimationUtils2.getBreathAnim(requireView().findViewById<ConstraintLayout>(R.id.cl_main_step_get_coin))
    }

    private fun showHomeNativeAd() {
        // The config for key 1001 is cast to AbtestConfig, and the native ad is only shown when
        // its adHomeNative flag is set; onHiddenChanged and onStop clear the container again.
        val config = ConfigManager.getInstance().getAdConfig(1001) as AbtestConfig
        if (config.adHomeNative) {
            BoostAds.showNativeAd(
                requireActivity(),
                requireView().findViewById<FrameLayout>(R.id.main_ad_container),
                24,
                false
            )
        }
    }

    /**
     * Writes the four step and coin counts, then puts the button in one of five states. If steps
     * were consumed today, it shows "get_coins" on a yellow background when more can be consumed,
     * or on a grey one when not, with the animation stopped. If not, it shows the daily gift with
     * its coin amount and a breathing yellow background while the first reward is unclaimed and no
     * steps are consumable. Otherwise it shows expandCoin with an "x multiplier" badge when steps
     * can be consumed, or a grey "get_coins" label when they can't.
     */
    private fun updateStepView() {
        val canGetStep = StepManager.getInstance().canConsumeStep
        val canGetCoinStep = StepManager.getInstance().canConsumeStepCoin
        val currentStep = StepManager.getInstance().hadConsumeStep
        val currentCoinStep = StepManager.getInstance().hadConsumeStepCoin

        requireView().findViewById<TextView>(R.id.main_step_num)
            .setText("$canGetStep")
        requireView().findViewById<BoostTextView>(R.id.main_step_coin_num)
            .setText("$canGetCoinStep")
        requireView().findViewById<TextView>(R.id.main_step_num1)
            .setText("$currentStep")
        // The consumed-coin field adds baseCoin to the consumed step coins: for example, 120
        // consumed step coins with a baseCoin of 50 shows 170.
        requireView().findViewById<TextView>(R.id.main_step_coin_num1)
            .setText("${currentCoinStep + CoinConfig.instance.baseCoin()}")
        // For example, if canConsumeStepCoin is 30 and expandCoinFor(30) returns 90, the button
        // shows 90 and an expand ad closed later grants 90.
        expandCoin = CoinConfig.instance.expandCoinFor(canGetCoinStep)
        if (StepManager.getInstance().isTodayConsumeStep()) {
            if (StepManager.getInstance().isCanConsumeStep()) {
                requireView().findViewById<ConstraintLayout>(R.id.main_step_getcoin)
                    .setBackgroundResource(R.drawable.bg_yellow_r20)
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                    .text =
                    ResourceLoader.getAppString("get_coins")
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                    .visibility = View.VISIBLE
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin_num)
                    .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.main_step_getcoin_badge)
                    .visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.main_step_getcoin)
                    .setBackgroundResource(R.drawable.home_getmore_unclick_bg)
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                    .text =
                    ResourceLoader.getAppString("get_coins")
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                    .visibility = View.VISIBLE
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin_num)
                    .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.main_step_getcoin_badge)
                    .visibility = View.GONE
            }
            breathAnimator.cancel()
        } else {
            // This condition matches the FIRST_STEP_REWARD branch of clickGetCoins, so the daily
            // gift label always leads to the daily gift grant.
            if (!CoinConfig.instance.isFirstRewardClaimed() && canGetStep == 0) {
                requireView().findViewById<ConstraintLayout>(R.id.main_step_getcoin)
                    .setBackgroundResource(R.drawable.bg_yellow_r20)
                breathAnimator.start()
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                    .text =
                    ResourceLoader.getAppString("daily_gifts")
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin_num)
                    .text = "${CoinConfig.instance.dailyGiftCoin}"
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                    .visibility = View.VISIBLE
                requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin_num)
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.main_step_getcoin_badge)
                    .visibility = View.GONE
            } else {
                // This matches the FIRST_EXPAND_STEP_REWARD branch of clickGetCoins, where the
                // expandCoin amount and the badge's multiplier are what the user is offered.
                if (StepManager.getInstance().isCanConsumeStep()) {
                    requireView().findViewById<ConstraintLayout>(R.id.main_step_getcoin)
                        .setBackgroundResource(R.drawable.bg_yellow_r20)
                    breathAnimator.start()
                    requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin_num)
                        .text = "$expandCoin"
                    requireView().findViewById<TextView>(R.id.main_step_getcoin_badge)
                        .text = "x${CoinConfig.instance.multiplier}"
                    requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                        .visibility = View.GONE
                    requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin_num)
                        .visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.main_step_getcoin_badge)
                        .visibility = View.VISIBLE
                } else {
                    requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                        .text =
                        ResourceLoader.getAppString("get_coins")
                    requireView().findViewById<ConstraintLayout>(R.id.main_step_getcoin)
                        .setBackgroundResource(R.drawable.home_getmore_unclick_bg)
                    requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin)
                        .visibility = View.VISIBLE
                    requireView().findViewById<BoostTextView>(R.id.tv_main_step_getcoin_num)
                        .visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.main_step_getcoin_badge)
                        .visibility = View.GONE
                    breathAnimator.cancel()
                }
            }
        }
    }

    /**
     * Does nothing when permission is already held. Otherwise it reports whether the user granted
     * ("1") or denied ("2"), and redraws the top area with that answer.
     */
    fun checkPermission(necessary: Boolean = false) {
        if (!StepManager.getInstance().isHadStepPermission()) {
            EventReporter.sendEntranceEvent("sport_permission_show")
            StepManager.getInstance().requestPermission(this, {
                EventReporter.sendEntranceEvent(
                    "sport_permission_select",
                    if (it) "1" else "2"
                )
                configTopView(it)
            }, {
            })
        }
    }

    /**
     * Follows the same branches as updateStepView, reporting "3" for a repeat claim, "1" for the
     * daily gift and "2" for the first expand. The remaining cases only show a toast: the daily
     * limit tip when over the maximum, a tip with the needed step count when needCanConsumeStep is
     * below stepConvertCoinRatio, or the generic step tip otherwise.
     */
    fun clickGetCoins() {
        val canGetStep = StepManager.getInstance().needCanConsumeStep
        if (StepManager.getInstance().isTodayConsumeStep()) {
            if (StepManager.getInstance().isCanConsumeStep()) {
                clickGetMoreWatchAd(BoostBaseDialog.DialogType.HOME_GET_MORE)
                EventReporter.sendEntranceEvent("home_get_coin", "3")
            } else {
                if (StepManager.getInstance().isOverDailyMaxStepCoin()) {
                    Toast.makeText(activity, getString(R.string.step_limit_tips), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // For example, with a ratio of 100 and needCanConsumeStep of 40, the formatted
                    // tip receives 40 as its argument.
                    if (canGetStep < StepManager.getInstance().stepConvertCoinRatio) {
                        Toast.makeText(
                            activity,
                            ResourceLoader.getFormattedString(
                                "get_more_step_coin_tips", canGetStep
                            ), Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            activity,
                            ResourceLoader.getAppString("get_step_coin_tips"),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        } else {
            if (!CoinConfig.instance.isFirstRewardClaimed() && StepManager.getInstance().canConsumeStep == 0) {
                clickGetMoreWatchAd(BoostBaseDialog.DialogType.FIRST_STEP_REWARD)
                EventReporter.sendEntranceEvent("home_get_coin", "1")
            } else {
                if (StepManager.getInstance().isCanConsumeStep()) {
                    clickGetMoreWatchAd(BoostBaseDialog.DialogType.FIRST_EXPAND_STEP_REWARD)
                    EventReporter.sendEntranceEvent("home_get_coin", "2")
                } else {
                    Toast.makeText(
                        activity,
                        ResourceLoader.getAppString("get_step_coin_tips"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * The loading layout stays up until the ad closes, is cancelled or fails, and coins are
     * granted only in onAdClosed. An entrance type other than the three handled below grants
     * nothing.
     */
    fun clickGetMoreWatchAd(entrance: BoostBaseDialog.DialogType) {
        showLoadingLayout()
        BoostAds.showRewardAd(
            requireActivity(),
            BoostAds.posReward,
            21,
            object : AdSdkListener() {
                override fun onAdClosed(adInfoBean: AdHolder) {
                    super.onAdClosed(adInfoBean)
                    hideLoadingLayout()
                    if (entrance == BoostBaseDialog.DialogType.HOME_GET_MORE) {
                        // The amount is read when the ad closes. Unlike the other two branches,
                        // this one does not call updateConsumeStep.
                        val coins = StepManager.getInstance().canConsumeStepCoin
                        CoinConfig.instance.addCoin(coins, "step", 0)
                        ResultCoinDialog(
                            requireActivity(), coins,
                            BoostVideoManager.computeCoin("expand"),
                            entrance,
                            true,
                            0
                        ).showWithAnim()
                    } else if (entrance == BoostBaseDialog.DialogType.FIRST_STEP_REWARD) {
                        // The daily gift marks steps as consumed and stamps the last step time, so
                        // on the next redraw isTodayConsumeStep drives the button.
                        val rewardCoin = CoinConfig.instance.dailyGiftCoin
                        StepManager.getInstance().updateConsumeStep()
                        CoinConfig.instance.addCoin(
                            rewardCoin,
                            "coin_give",
                            0
                        )
                        CoinConfig.instance.setLastStepTime(TimeUtils.getCurrentTimeMillis())
                        ResultCoinDialog(
                            requireActivity(), rewardCoin,
                            BoostVideoManager.computeCoin("step"),
                            entrance,
                            true,
                            0
                        ).showWithAnim()
                    } else if (entrance == BoostBaseDialog.DialogType.FIRST_EXPAND_STEP_REWARD) {
                        // coins is read before updateConsumeStep changes the step state. It is
                        // passed as the third argument, while the granted amount is expandCoin
                        // from the last updateStepView.
                        val coins = StepManager.getInstance().canConsumeStepCoin
                        StepManager.getInstance().updateConsumeStep()
                        CoinConfig.instance.addCoin(
                            expandCoin,
                            "expand",
                            coins
                        )
                        // When a second expand is available, the again-dialog is shown with the
                        // same expandCoin; otherwise a result dialog typed FIRST_STEP_REWARD is
                        // shown. Both start the number animation when dismissed.
                        if (CoinConfig.instance.isExpandAgainAvailable()) {
                            StepExpandAgainRewardDialog(
                                requireActivity(),
                                expandCoin,
                                BoostBaseDialog.DialogType.AGAIN_EXPAND_STEP_REWARD
                            ).apply {
                                dismissCallback = {
                                    startNumberScrollingAnimation()
                                }
                                showWithAnim(true)
                            }
                        } else {
                            ResultCoinDialog(
                                requireActivity(), expandCoin,
                                BoostVideoManager.computeCoin("step"),
                                BoostBaseDialog.DialogType.FIRST_STEP_REWARD,
                                true,
                                0
                            ).apply {
                                dismissCallback = {
                                    startNumberScrollingAnimation()
                                }
                                showWithAnim()
                            }
                        }
                    }
                }

                override fun onAdCancelled() {
                    super.onAdCancelled()
                    hideLoadingLayout()
                }

                override fun onAdFailed(errCode: Int, errMsg: String?) {
                    super.onAdFailed(errCode, errMsg)
                    hideLoadingLayout()
                }
            }
        )
    }

    /**
     * Grants only on close, and cancel or failure just hides the loading layout. The dialog's
     * second amount comes from a second computeCoin("home_getmore") call made after addVideoCoins,
     * so it reads the state after this grant.
     */
    fun clickTaskWatchAd() {
        showLoadingLayout()
        BoostAds.showRewardAd(
            requireActivity(),
            BoostAds.posReward,
            18,
            object : AdSdkListener() {
                override fun onAdClosed(adInfoBean: AdHolder) {
                    super.onAdClosed(adInfoBean)
                    hideLoadingLayout()
                    val expectedCoins = BoostVideoManager.computeCoin("home_getmore")
                    BoostVideoManager.addVideoCoins(expectedCoins, "home_getmore")
                    EventReporter.sendEntranceEvent("coin_received_show", "17")
                    ResultCoinDialog(
                        requireActivity(),
                        expectedCoins,
                        BoostVideoManager.computeCoin("home_getmore"),
                        BoostBaseDialog.DialogType.HOME_PAGE_TASK_WATCH_AD_GET_MORE,
                        true,
                        0
                    ).showWithAnim()
                }

                override fun onAdCancelled() {
                    super.onAdCancelled()
                    hideLoadingLayout()
                }

                override fun onAdFailed(errCode: Int, errMsg: String?) {
                    super.onAdFailed(errCode, errMsg)
                    hideLoadingLayout()
                }
            }
        )
    }

    /**
     * The walk background and the no-permission container are always opposite. The bubbles are
     * touched only if initBubbleView gave main_float1 a bubbleBean, and then they appear only
     * while the video task is unfinished and permission is held.
     */
    fun configTopView(hadPermission: Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_walk_bg)
            .visibility = if (hadPermission) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.no_permission_container)
            .visibility = if (hadPermission) View.GONE else View.VISIBLE

        if (requireView().findViewById<BoostFloatBubble>(R.id.main_float1).bubbleBean != null) {
            if (!BoostVideoManager.isVideoTaskFinished()) {
                requireView().findViewById<View>(R.id.main_float1)
                    .visibility = if (hadPermission) View.VISIBLE else View.GONE
                requireView().findViewById<View>(R.id.main_float2)
                    .visibility = if (hadPermission) View.VISIBLE else View.GONE
                requireView().findViewById<View>(R.id.main_float3)
                    .visibility = if (hadPermission) View.VISIBLE else View.GONE
                requireView().findViewById<View>(R.id.main_float4)
                    .visibility = if (hadPermission) View.VISIBLE else View.GONE
            } else {
                requireView().findViewById<View>(R.id.main_float1).visibility = View.GONE
                requireView().findViewById<View>(R.id.main_float2).visibility = View.GONE
                requireView().findViewById<View>(R.id.main_float3).visibility = View.GONE
                requireView().findViewById<View>(R.id.main_float4).visibility = View.GONE
            }
        }
        // This reports an event on every call, including each onResume and each permission answer.
        EventReporter.sendEntranceEvent(
            if (hadPermission) "step_sport_on" else "step_sport_off"
        )
    }

    /**
     * requireView throws when there is no view; the safe call only covers a missing layout.
     */
    fun hideLoadingLayout() {
        requireView().findViewById<RelativeLayout>(R.id.home_page_loading_layout)
            ?.visibility = View.GONE
    }

    /**
     * The body is posted to the main dispatcher in GlobalScope, so it runs after the current
     * main-thread work and is not tied to the fragment's lifecycle. It hides the bubbles once the
     * video task is finished and shows the total coin count converted with toInt.
     */
    fun refreshCoinStep() {
        GlobalScope.launch(Dispatchers.Main) {
            if (BoostVideoManager.isVideoTaskFinished()) {
                requireView().findViewById<View>(R.id.main_float1).visibility = View.GONE
                requireView().findViewById<View>(R.id.main_float2).visibility = View.GONE
                requireView().findViewById<View>(R.id.main_float3).visibility = View.GONE
                requireView().findViewById<View>(R.id.main_float4).visibility = View.GONE
            }
            val totalTextView =
                requireView().findViewById<TextView>(R.id.home_top_coin) ?: return@launch
            totalTextView.text = "${CoinManager.getTotalCoin().toInt()}"
        }
    }

    fun showLoadingLayout() {
        requireView().findViewById<RelativeLayout>(R.id.home_page_loading_layout)
            ?.visibility = View.VISIBLE
    }

    /**
     * Runs after a step reward dialog closes, once updateConsumeStep has moved steps into the
     * consumed totals. The consumable fields are given the consumed counts and 0, and the consumed
     * fields are given 0 and the new totals. For example, 2000 steps, 40 step coins and a baseCoin
     * of 10 give pairs (2000,0), (40,0), (0,2000) and (0,50).
     */
    fun startNumberScrollingAnimation() {
        val stepCount = StepManager.getInstance().hadConsumeStep
        val coinCount = StepManager.getInstance().hadConsumeStepCoin
        val totalCoins = coinCount + CoinConfig.instance.baseCoin()

        AnimationUtils2.animateNumber(
            requireView().findViewById<TextView>(R.id.main_step_num), stepCount, 0
        )
        AnimationUtils2.animateNumber(
            requireView().findViewById<BoostTextView>(R.id.main_step_coin_num), coinCount, 0
        )
        AnimationUtils2.animateNumber(
            requireView().findViewById<TextView>(R.id.main_step_num1), 0, stepCount
        )
        AnimationUtils2.animateNumber(
            requireView().findViewById<TextView>(R.id.main_step_coin_num1), 0, totalCoins
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both gift codes may show an interstitial when inner ads are allowed and the result is
        // RESULT_OK. Only the chain's code continues to check-in, whether the ad closes or fails,
        // and it also continues when no ad is shown. The entrance code does nothing further.
        if (requestCode == rookieCode || requestCode == rookieHomeCode) {
            if (BoostAds.shouldShowInnerAd() && resultCode == Activity.RESULT_OK) {
                showLoadingLayout()
                BoostAds.showInterstitialAd(
                    requireActivity(),
                    BoostAds.posbanner,
                    29,
                    object : AdSdkListener() {
                        override fun onAdClosed(adInfoBean: AdHolder) {
                            super.onAdClosed(adInfoBean)
                            hideLoadingLayout()
                            if (requestCode == rookieCode) {
                                HomeDialogFlow.showCheckIn(
                                    requireActivity(),
                                    this@BoostHomeFragment,
                                    requireView().findViewById(R.id.home_page_loading_layout)
                                )
                            }
                        }

                        // Records each shown interstitial with BoostAds, which shouldShowInnerAd
                        // can take into account; super is not called here.
                        override fun onAdShown(adInfoBean: AdHolder) {
                            BoostAds.recordInnerAdShown()
                        }

                        override fun onAdFailed(errCode: Int, errMsg: String?) {
                            super.onAdFailed(errCode, errMsg)
                            // Exceptions thrown here are caught and dropped, so a failed ad never
                            // propagates an error out of this callback.
                            try {
                                // 拉取失败也需要展示后续弹窗等操作
                                if (requestCode == rookieCode) {
                                    HomeDialogFlow.showCheckIn(
                                        requireActivity(),
                                        this@BoostHomeFragment,
                                        requireView().findViewById(R.id.home_page_loading_layout)
                                    )
                                }
                                hideLoadingLayout()
                            } catch (ignore: Exception) {
                            }
                        }
                    }
                )
            } else if (requestCode == rookieCode) {
                HomeDialogFlow.showCheckIn(
                    requireActivity(),
                    this@BoostHomeFragment,
                    requireView().findViewById(R.id.home_page_loading_layout)
                )
            }
        } else if (requestCode == ACTIVITY_CODE_GAME && resultCode == Activity.RESULT_OK) {
            // After a game returns RESULT_OK, only an optional interstitial is shown, with no
            // follow-up action once it closes or fails.
            if (BoostAds.shouldShowInnerAd()) {
                showLoadingLayout()
                BoostAds.showInterstitialAd(
                    requireActivity(),
                    BoostAds.posbanner,
                    29,
                    object : AdSdkListener() {
                        override fun onAdClosed(adInfoBean: AdHolder) {
                            super.onAdClosed(adInfoBean)
                            hideLoadingLayout()
                        }

                        override fun onAdShown(adInfoBean: AdHolder) {
                            BoostAds.recordInnerAdShown()
                        }

                        override fun onAdFailed(errCode: Int, errMsg: String?) {
                            super.onAdFailed(errCode, errMsg)
                            hideLoadingLayout()
                        }
                    }
                )
            }
        }
    }

    /**
     * isHidden already holds the new state after super. Showing the fragment loads the native ad,
     * and hiding it empties and hides the container.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            showHomeNativeAd()
        } else {
            requireView().findViewById<FrameLayout>(R.id.main_ad_container).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.main_ad_container).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Permission is checked again on each resume, so changes the user makes outside the app
        // are reflected here.
        configTopView(StepManager.getInstance().isHadStepPermission())
        // isInviting is reset first. A pending flag set by onStop then records the invite order
        // once and is cleared, so the next resume does not repeat it.
        BoostInviteViewModel.isInviting = false
        if (BoostInviteViewModel.hasPendingInvite) {
            BoostInviteViewModel.hasPendingInvite = false
            friendsViewModel?.addInviteOrder(requireActivity())
        }
        // Animator.resume only has an effect on a paused animator, which matches the pause in
        // onStop.
        breathAnimator.resume()
        showHomeNativeAd()
    }

    override fun onStart() {
        super.onStart()
        // All four bubbles always change visibility together in this class, so main_float1 stands
        // for all of them when cooldowns are resumed or cancelled.
        if (requireView().findViewById<View>(R.id.main_float1).visibility == View.VISIBLE) {
            requireView().findViewById<BoostFloatBubble>(R.id.main_float1).resumeCoolDown()
            requireView().findViewById<BoostFloatBubble>(R.id.main_float2).resumeCoolDown()
            requireView().findViewById<BoostFloatBubble>(R.id.main_float3).resumeCoolDown()
            requireView().findViewById<BoostFloatBubble>(R.id.main_float4).resumeCoolDown()
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving while an invite is in progress: record the invite order on the next resume
        if (BoostInviteViewModel.isInviting) {
            BoostInviteViewModel.isInviting = false
            BoostInviteViewModel.hasPendingInvite = true
        }
        if (requireView().findViewById<View>(R.id.main_float1).visibility == View.VISIBLE) {
            requireView().findViewById<BoostFloatBubble>(R.id.main_float1).cancelCoolDown()
            requireView().findViewById<BoostFloatBubble>(R.id.main_float2).cancelCoolDown()
            requireView().findViewById<BoostFloatBubble>(R.id.main_float3).cancelCoolDown()
            requireView().findViewById<BoostFloatBubble>(R.id.main_float4).cancelCoolDown()
        }
        // The animator is paused rather than cancelled so onResume can continue it; the native ad
        // is removed and shown again by the next onResume.
        breathAnimator.pause()
        requireView().findViewById<FrameLayout>(R.id.main_ad_container)?.removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.main_ad_container)?.visibility = View.GONE
    }

    /**
     * initView must run before configTopView, because configTopView checks the bubbleBean that
     * initBubbleView sets and the observers must be in place. The new-user reward flow runs last,
     * using the loading layout as its indicator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        configTopView(StepManager.getInstance().isHadStepPermission())
        initListener()
        checkPermission(false)
        HomeDialogFlow.showNewUserReward(
            requireActivity(),
            this,
            requireView().findViewById(R.id.home_page_loading_layout)
        )
    }
}
