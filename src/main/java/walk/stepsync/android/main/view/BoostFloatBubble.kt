/*
 * Shows a floating bubble that either offers a coin reward or counts down a cool-down. The view is
 * its own LifecycleOwner so that it can observe the LiveData in its BubbleBean. Attaching to a
 * window moves the lifecycle to RESUMED and starts an endless bobbing animation. Detaching moves
 * it to DESTROYED and stops both the animation and the timer. Clicking while not cooling down
 * shows a rewarded interstitial; a verified reward credits coins, opens a result dialog and starts
 * a three-minute cool-down whose end time is stored per bubble type. Each timer tick posts the
 * remaining milliseconds, and the observers redraw the bubble through updateContent.
 */
package walk.stepsync.android.main.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData

import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty

import ad.sdk.api.AdSdkListener
import ad.util.BoostAds
import app.ads.AdHolder
import app.analytics.events.EventReporter
import app.binding.ViewBindingUtils
import app.boost.LogUtils
import app.boost.SpUtils
import app.boost.TimeUtils
import app.text.BoostLevelHelper
import app.text.BoostVideoManager
import app.text.CoinManager
import app.text.ResourceLoader

import java.lang.ref.WeakReference

import walk.stepsync.android.R
import walk.stepsync.android.databinding.BoostHomeFloatBubbleBinding
import walk.stepsync.android.main.BoostMainActivity
import walk.stepsync.android.main.common.BoostBaseDialog
import walk.stepsync.android.main.dialog.ResultCoinDialog

class BoostFloatBubble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * 3 * 60 * 1000 gives 180,000 ms, which is three minutes.
     */
    private val COOL_DOWN_TIME = 3 * 60 * 1000L
    private var mType:String="1";
    /**
     * In the layout editor the binding is built eagerly from this view. At runtime it is bound
     * lazily through BindingFactory, so child views are only looked up when binding is first read.
     */
    private val bindingHolder: ViewBindingProperty<ViewGroup, BoostHomeFloatBubbleBinding> =
        if (isInEditMode) EagerViewBindingProperty(BoostHomeFloatBubbleBinding.bind(this))
        else LazyViewBindingProperty(
            ViewBindingUtils.getNoOpConsumer(),
            BindingFactory
        )
    private val binding by bindingHolder

    /**
     * This registry backs lifecycle. onFinishInflate sets it to CREATED, attach sets RESUMED and
     * detach sets DESTROYED; DESTROYED removes the observers that bubbleBean's setter registered.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Setting a bean registers observers on bonusCoins and coolDownMillis, so any change to either
     * one refreshes the display. If the view is already DESTROYED, LiveData ignores these observe
     * calls. If the stored end time for this bubbleType is still in the future, the countdown
     * resumes; for example, an end time 90 s ahead resumes at 90,000 ms.
     */
    var bubbleBean: BubbleBean? = null
        set(value) {
            field = value
            value?.apply {
                owner = WeakReference(this@BoostFloatBubble)
                bonusCoins.observe(this@BoostFloatBubble) {
                    updateContent()
                }
                coolDownMillis.observe(this@BoostFloatBubble) {
                    updateContent()
                }
                val endTime = SpUtils.getLong2(
                    "boost_bubble_cool_end_time" + bubbleType, 0L
                )
                if (TimeUtils.getCurrentTimeMillis() < endTime) {
                    resumeCoolDown()
                }
            }
        }
    private var floatAnim: ObjectAnimator?=null
    /**
     * A null bean or a null value counts as 0, which means not cooling down.
     */
    val isCoolingDown: Boolean
        get() = (bubbleBean?.coolDownMillis?.value ?: 0L) > 0L
    /**
     * Staggers the animation start by bubble type: type 2 waits 400 ms, type 3 waits 800 ms and
     * type 4 waits 1200 ms. Any other type, or no bean, starts at once.
     */
    val animDelay: Long
        get() {
            val bubbleBean=bubbleBean?:return 0;
            return when(bubbleBean.bubbleType){
                2 ->400L
                3->800L
                4->1200L
                else->0L
            }

        }
    /**
     * The animator is built once, from the y of the first call. Over 2000 ms, translationY moves
     * from baseY down by float_bubble_y, back, up by the same amount and back, repeating forever
     * at a constant rate. Later calls only restart that same animator.
     */
    private fun startFloatAnimation(){
        if(floatAnim==null){
            val baseY=y
            val dy= resources.getDimension(R.dimen.float_bubble_y)
            floatAnim=ObjectAnimator.ofFloat(
                this,
                "translationY",
                baseY,
                baseY + dy,
                baseY,
                baseY - dy,
                baseY
            ).apply {
                duration = 2000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                startDelay = animDelay
                start()
            }
        }else{
            floatAnim?.start()
        }
    }
    private fun stopFloatAnimation(){
        floatAnim?.cancel()
    }
    /**
     * Holds the countdown started by startCoolDown or resumeCoolDown; both timers set it back to
     * null when they finish.
     */
    var timer: CountDownTimer? = null
    /**
     * Stops the countdown but leaves coolDownMillis and the stored end time unchanged.
     */
    fun cancelCoolDown() {
        timer?.cancel()
        timer = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        startFloatAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the animation and the timer here stops them from updating a view that is no
        // longer attached.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        stopFloatAnimation()
        cancelCoolDown()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // While cooling down, a click only shows the remaining time. Otherwise, unless the day's
        // video task is finished, it shows loading and requests an interstitial ad.
        setOnClickListener {
            if (!isCoolingDown) {
                if (BoostVideoManager.isVideoTaskFinished()) {
                    Toast.makeText(context, ResourceLoader.getAppString("no_more_coins_today_come_back_tomorrow"),
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                EventReporter.sendEntranceEvent("float_click")
                EventReporter.sendEntranceTabEvent("home_get_coin", "4","2")
                // The hosting context must be a BoostMainActivity, because the cast throws for any
                // other context.
                val activity = context as BoostMainActivity;
                activity.showLoading();
                BoostAds.showInterstitialAd(
                    (context as Activity),
                    BoostAds.getAdPosReward(),
                    17,
                    object : AdSdkListener() {
                        override fun onAdClicked(adInfoBean: AdHolder) {
                            super.onAdClicked(adInfoBean)
                            LogUtils.logVerbose("BoostFloatBubble", "onAdClicked")
                        }

                        override fun onRewardVerified(adInfoBean: AdHolder) {
                            super.onRewardVerified(adInfoBean)
                            // Posting to this view runs the reward handling on the main thread.
                            post { showRewardResult(this@BoostFloatBubble) }
                        }

                        override fun onAdShown(adInfoBean: AdHolder) {
                            super.onAdShown(adInfoBean)
                            LogUtils.logVerbose("BoostFloatBubble", "show")
                        }

                        override fun onAdFailed(code: Int, msg: String?) {
                            super.onAdFailed(code, msg)
                            post { showAdFailure(this@BoostFloatBubble) }
                        }

                        private fun showAdFailure(view: BoostFloatBubble) {
                            (view.context as BoostMainActivity).hideLoading()
                            Toast.makeText(
                                view.context,
                                R.string.load_video_ad_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // Hides loading, credits the bubble's current bonusCoins and shows the
                        // result dialog. If the video task is now finished, it hides the bubble;
                        // otherwise it starts the cool-down. Both bubbleBean and its bonusCoins
                        // value must be non-null.
                        private fun showRewardResult(view: BoostFloatBubble) {
                            (view.context as BoostMainActivity).hideLoading()
                            var coins = view.bubbleBean?.bonusCoins?.value!!
                            CoinManager.addVideoCoin(coins, "ball")
                            EventReporter.sendEntranceEvent("coin_received_show","19")
                            ResultCoinDialog(
                                view.context as BoostMainActivity,
                                view.bubbleBean?.bonusCoins?.value!!,BoostVideoManager.computeCoin("dialog"),BoostBaseDialog.DialogType.HOME_BUBBLE,true,0
                            ).showWithAnim()
                            if (BoostVideoManager.isVideoTaskFinished()) {
                                view.visibility = GONE
                            } else {
                                view.startCoolDown()
                            }
                        }
                    }
                )
            }else{
                // This value is the remaining time in milliseconds, as posted by the timers.
                val remainSec = bubbleBean!!.coolDownMillis.value!!
                val bonusStr = BoostLevelHelper.formatCoin(remainSec)
                Toast.makeText(
                    context, bonusStr, Toast.LENGTH_SHORT
                ).show()
                EventReporter.sendEntranceTabEvent(
                    "home_get_coin", "4","1"
                )

            }
        }
        // LiveData observers stay inactive at CREATED and only start receiving updates once attach
        // moves the lifecycle to RESUMED.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED;
    }

    /**
     * changedView may be this view or one of its ancestors. Once the video task is finished, the
     * bubble hides itself whatever the change; otherwise the animation follows the reported
     * visibility.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if(BoostVideoManager.isVideoTaskFinished()){
            stopFloatAnimation();
            setVisibility(GONE)
        }else{
            if(visibility== View.VISIBLE){
                startFloatAnimation()
            }else{
                stopFloatAnimation()
            }
        }

    }

    /**
     * Derives the remaining time from the stored end time. For example, an end of 1,000,000 with
     * now at 940,000 posts 60,000 ms and starts a CoolDownTimer for that length. An end time that
     * has passed, or was never stored (0), sets the value to 0 at once. Requires a non-null
     * bubbleBean.
     */
    fun resumeCoolDown() {
        val endTime = SpUtils.getLong2(
            "boost_bubble_cool_end_time" + bubbleBean!!.bubbleType, 0L
        )
        val now = TimeUtils.getCurrentTimeMillis()
        if (now < endTime) {
            val remaining = endTime - now
            bubbleBean!!.coolDownMillis.postValue(remaining)
            timer = CoolDownTimer(remaining, this)
            timer?.start()
        } else {
            bubbleBean!!.coolDownMillis.value = 0L
        }
    }

    fun startCoolDown() {

        // The end time is saved before the countdown starts, so a bean set later can resume it
        // through resumeCoolDown.
        val endTime = TimeUtils.getCurrentTimeMillis() + COOL_DOWN_TIME
        SpUtils.putLong2(
            "boost_bubble_cool_end_time" + bubbleBean!!.bubbleType, endTime
        )
        bubbleBean?.coolDownMillis?.postValue(COOL_DOWN_TIME);
        // Ticks once a second and posts the remaining milliseconds. onFinish posts 0, which makes
        // isCoolingDown false, so the bubble shows coins again.
        timer = object : CountDownTimer(COOL_DOWN_TIME, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                bubbleBean!!.coolDownMillis.postValue(millisUntilFinished)
            }

            override fun onFinish() {
                bubbleBean!!.coolDownMillis.postValue(0L)
                timer = null
            }
        }.apply { start() }
    }

    /**
     * Records the visual style currently applied: 0 for the coin offer and 1 for the countdown.
     * Colours and images change only when the state flips, while the text updates on every call.
     */
    private var status = 0
    /**
     * Called by the observers registered in bubbleBean's setter; it needs a non-null bean.
     */
    fun updateContent() {
        binding.boostIvBubble.visibility = VISIBLE
        binding.boostTvBonusDesc.visibility = VISIBLE

        if (isCoolingDown) {
            // 冷却中
            if (status == 0) {
                binding.boostTvBonusDesc.setTextColor(Color.parseColor("#FF8C0B"))
                binding.boostTvBonusDesc.background = null
                binding.boostIvBubble.setImageDrawable(ResourceLoader.loadDrawable(context,"float_bubble_bg"))
                status = 1
            }
            val countdown = bubbleBean!!.coolDownMillis.value!!
            // The remaining milliseconds are formatted by BoostLevelHelper.formatCoinValue.
            binding.boostTvBonusDesc.text = BoostLevelHelper.formatCoinValue(countdown)

        } else {
            if (status == 1) {
                binding.boostTvBonusDesc.setTextColor(Color.parseColor("#ffffff"))
                binding.boostTvBonusDesc.setBackgroundResource(R.drawable.bg_yellow_r20)
                binding.boostIvBubble.setImageDrawable(ResourceLoader.loadDrawable(context,"float_bubble_highlight"))
                status = 0
            }

            val coins = bubbleBean!!.bonusCoins.value!!
            binding.boostTvBonusDesc.text = "${coins}"
        }
    }

    /**
     * The bubble type picks both the animation delay and the suffix of the stored end-time key.
     * Coins start at 0, and remaining time starts at 0 ms, which means not cooling down. owner is
     * set weakly by BoostFloatBubble's setter.
     */
    class BubbleBean {
        var bubbleType = 0
        val bonusCoins = MutableLiveData(0)
        val coolDownMillis = MutableLiveData(0L)
        var owner: WeakReference<LifecycleOwner>? = null
    }

    /**
     * Used by the lazy binding property to bind the generated binding to the bubble's own
     * children.
     */
    private object BindingFactory : (ViewGroup) -> BoostHomeFloatBubbleBinding {
        override fun invoke(viewGroup: ViewGroup): BoostHomeFloatBubbleBinding =
            BoostHomeFloatBubbleBinding.bind(viewGroup)


    }

    /**
     * Runs the same countdown as the anonymous timer in startCoolDown but is used when resuming.
     * It reads bubbleBean on every tick, so the bean must stay non-null while the timer runs.
     */
    private class CoolDownTimer(
        millis: Long,
        private val bubble: BoostFloatBubble
    ) : CountDownTimer(millis, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            bubble.bubbleBean!!.coolDownMillis.postValue(millisUntilFinished)
        }

        override fun onFinish() {
            bubble.bubbleBean!!.coolDownMillis.postValue(0L)
            bubble.timer = null
        }
    }
}
