/*
 * Shows the rookie gift task screen: the selected gift's icon, image and name from
 * PresentGiftRepository, a progress bar whose percentage label and arrow are moved to the bar's
 * fill point, and task item views that hold pending rewards. The entry source is kept in the
 * companion, set by startForResult before launch, and attached to every event sent through
 * EventReporter. Progress is first drawn from a runnable posted to the bar after layout.
 * showProgressAnimation hides the label and arrow, and its completion callback calls
 * refreshProgress to show them again. Results for request codes 1003 and 1004 grant the pending
 * rewards of the turntable or slot item, sometimes only after an interstitial ad.
 */
package walk.stepsync.android.main.present

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlin.math.roundToInt

import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import ad.util.BoostAds
import app.analytics.events.EventReporter
import app.text.ResourceLoader
import app.boost.AppContext
import app.boost.ScreenUtils

import walk.stepsync.android.R
import walk.stepsync.android.databinding.BoostRookiegiftTaskActivityBinding
import walk.stepsync.android.main.common.BoostBaseActivity

/**
 * 新手有礼任务页
 */
class PresentTaskActivity : BoostBaseActivity() {

    /**
     * The delegate binds to the activity's content view, so the binding is only read after
     * setContentView in onCreate.
     */
    private val binding: BoostRookiegiftTaskActivityBinding by viewBinding(
        BoostRookiegiftTaskActivityBinding::bind
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.boost_rookiegift_task_activity)

        // Runs after setContentView because every view here is reached through the binding of that
        // layout.
        initViews()

        // 上报页面展示事件，mEntrance 由 startForResult 设置
        EventReporter.sendEntranceEvent("task_system_show", mEntrance.toString())
    }

    override fun onBackPressed() {
        // super runs first and finishes the activity, then the event is sent; the on-screen back
        // button sends the same event name.
        super.onBackPressed()
        // 上报返回事件
        EventReporter.sendEntranceEvent("task_system_return", mEntrance.toString())
    }

    /**
     * All three gift fields are indexed by the same getSelectPosition(), so each of those arrays
     * needs an entry at that position.
     */
    fun initViews() {
        val gift = PresentGiftRepository
        binding.boostGiftTaskProgressIcon.setImageDrawable(
            ResourceLoader.loadDrawable(
                AppContext.getContext(),
                gift.smallImageKeys[gift.getSelectPosition()]
            )
        )
        binding.boostGiftTaskImg.setImageResource(gift.taskImageKeys[gift.getSelectPosition()])
        binding.boostGiftTaskName.setText(gift.productNames[gift.getSelectPosition()])

        // 信息编辑入口：上报点击并弹出地址弹窗
        binding.boostGiftTaskEdit.setOnClickListener {
            EventReporter.sendEntranceEvent("info_edit_click", mEntrance.toString())
            PresentAddressDialog(this, 3).show()
        }

        // 布局完成后执行，确保进度条已有宽度
        binding.boostGiftTaskProgress.post {
            // The bar is set before refreshProgress, which reads the bar's left and width to place
            // the label and arrow.
            binding.boostGiftTaskProgress.setProgress(PresentGiftRepository.getProgress())
            refreshProgress()
        }

        // 返回按钮：上报返回事件并关闭页面
        binding.boostGiftBack.setOnClickListener {
            EventReporter.sendEntranceEvent("task_system_return", mEntrance.toString())
            finish()
        }

        // 规则说明按钮：弹窗展示规则说明
        binding.boostGiftTaskTip.setOnClickListener {
            EventReporter.sendEntranceEvent("rule_description_click", mEntrance.toString())
            PresentRuleDialog(this).show()
        }
    }

    /** 刷新进度文字，并让文字和箭头跟随进度位置 */
    fun refreshProgress() {
        // Called from a posted runnable and from an animation callback, so it can run after
        // finish(); it then does nothing.
        if (isFinishing) return
        binding.boostGiftTaskProgressArrow.visibility = View.VISIBLE
        binding.boostGiftTaskProgressText.visibility = View.VISIBLE
        binding.boostGiftTaskProgressText.text = "${PresentGiftRepository.getProgress()}%"
        (binding.boostGiftTaskProgressText.layoutParams as ConstraintLayout.LayoutParams).also {
            // The margin centres the label on the fill point; for example, left 40, width 600,
            // progress 25 and label width 60 give 40 + 150 − 30 = 160. The label width is halved
            // with integer division before the sum.
            it.leftMargin = (
                binding.boostGiftTaskProgress.left +
                binding.boostGiftTaskProgress.width * (PresentGiftRepository.getProgress() / 100f) -
                binding.boostGiftTaskProgressText.width / 2
            ).roundToInt()
            binding.boostGiftTaskProgressText.layoutParams = it
        }
        (binding.boostGiftTaskProgressArrow.layoutParams as ConstraintLayout.LayoutParams).also {
            // The same formula as the label, using the arrow's own width, keeps the arrow under
            // the label.
            it.leftMargin = (
                binding.boostGiftTaskProgress.left +
                binding.boostGiftTaskProgress.width * (PresentGiftRepository.getProgress() / 100f) -
                binding.boostGiftTaskProgressArrow.width / 2
            ).roundToInt()
            binding.boostGiftTaskProgressArrow.layoutParams = it
        }
    }

    /** 播放进度动画：从任务按钮飞向进度条，结束后刷新进度 */
    fun showProgressAnimation(preProgress: Int) {
        // 进度区域左下角
        val progressLyLocation = IntArray(2)
        // Screen coordinates are used because the flight animation moves between views in
        // different parents.
        binding.boostGiftTaskProgressLy.getLocationOnScreen(progressLyLocation)
        val sourceCenter = intArrayOf(
            progressLyLocation[0],
            progressLyLocation[1] + binding.boostGiftTaskProgressLy.height
        )

        // 进度条左端的垂直中点
        val progressLocation = IntArray(2)
        binding.boostGiftTaskProgress.getLocationOnScreen(progressLocation)
        val targetCenter = intArrayOf(
            progressLocation[0],
            progressLocation[1] + (binding.boostGiftTaskProgress.height / 2f).toInt()
        )

        // 源锚点：触发任务的组件按钮
        val taskView: PresentTaskItemView = when (preProgress) {
            1 -> binding.boostGiftTaskDaily
            2 -> binding.boostGiftTaskAd
            3 -> binding.boostGiftTaskTurntable
            4 -> binding.boostGiftTaskSlot
            else -> binding.boostGiftTaskDaily
        }
        // If the item has no task button, the method returns before the animation starts and
        // before the bar is updated.
        val button = taskView.findViewById<TextView>(R.id.boost_item_task_btn) ?: return

        binding.boostGiftProgressAnim.playGiftFlight(
            ScreenUtils.getViewCenter(button),
            sourceCenter,
            targetCenter,
            ScreenUtils.getProgressCenter(binding.boostGiftTaskProgress)
        ) {
            refreshProgress()
        }

        // 动画期间隐藏进度文字和箭头
        binding.boostGiftTaskProgress.setProgress(PresentGiftRepository.getProgress())
        binding.boostGiftTaskProgressArrow.visibility = View.GONE
        binding.boostGiftTaskProgressText.visibility = View.GONE
    }

    /** 显示"加载中"动画覆盖层 */
    fun showLoading() {
        binding.boostGiftTaskLoading.visibility = View.VISIBLE
        binding.boostGiftTaskLoading.playAnimation()
    }

    /** 隐藏"加载中"动画覆盖层 */
    fun hideLoading() {
        // INVISIBLE keeps the overlay's space in the layout, and pausing stops the animation while
        // it is hidden.
        binding.boostGiftTaskLoading.visibility = View.INVISIBLE
        binding.boostGiftTaskLoading.pauseAnimation()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 转盘/老虎机页面返回后，可能先展示广告，再发放奖励
        if (requestCode == 1003 ||
            requestCode == 1004) {
            // An ad is shown only when BoostAds allows it and the result is RESULT_OK. Any other
            // case, including a cancelled result, takes the else branch and grants the rewards at
            // once.
            if (BoostAds.shouldShowInnerAd() && resultCode == RESULT_OK) {
                val localCode = requestCode
                BoostAds.showInterstitialAd(
                    this,
                    BoostAds.getAdPosBanner(),
                    29,
                    object : AdSdkListener() {
                        // The reward is granted only when the ad closes, then the loading overlay
                        // shown after the ad request is hidden.
                        override fun onAdClose(adInfoBean: AdHolder) {
                            super.onAdClose(adInfoBean)
                            // 广告关闭后发放奖励
                            when (localCode) {
                                1003 -> {
                                    binding.boostGiftTaskTurntable.grantPendingRewards()
                                }
                                1004 -> {
                                    binding.boostGiftTaskSlot.grantPendingRewards()
                                }
                            }
                            hideLoading()
                        }

                        override fun onAdShow(adInfoBean: AdHolder) {
                            BoostAds.recordInnerAdShown()
                        }

                        override fun onAdRequestFailed(code: Int, msg: String) {
                            super.onAdRequestFailed(code, msg)
                            // When the activity is finishing, this returns before granting the
                            // rewards or hiding the overlay.
                            if (isFinishing) return
                            // 广告加载失败也发放奖励
                            when (localCode) {
                                1003 -> {
                                    binding.boostGiftTaskTurntable.grantPendingRewards()
                                }
                                1004 -> {
                                    binding.boostGiftTaskSlot.grantPendingRewards()
                                }
                            }
                            hideLoading()
                        }
                    }
                )
                // 广告加载期间显示加载动画
                showLoading()
            } else {
                // 不展示广告时直接发放奖励
                when (requestCode) {
                    1003 -> {
                        binding.boostGiftTaskTurntable.grantPendingRewards()
                    }
                    1004 -> {
                        binding.boostGiftTaskSlot.grantPendingRewards()
                    }
                }
            }
        }
    }

    /**
     * Companion state is shared by all instances and outlives any single activity, so the entry
     * source stays set until the next startForResult or setEntrance.
     */
    companion object {

        /**
         * 任务页入口来源，用于事件上报
         */
        private var mEntrance = 0

        fun getEntrance(): Int = mEntrance

        fun setEntrance(entrance: Int) {
            mEntrance = entrance
        }

        /**
         * 跳转到任务页
         */
        fun startForResult(context: Activity, requestCode: Int) {
            // 默认入口为 2；以 1002 请求且 PresentActivity 入口为 1 时改为 1
            mEntrance = 2
            // Request 1002 with PresentActivity's entry source 1 gives 1. Request 1002 with any
            // other source, or any other request code, keeps 2.
            if (requestCode == 1002) {
                val entrance = PresentActivity.getEntrance()
                if (entrance == 1) {
                    mEntrance = 1
                }
            }
            val intent = Intent(context, PresentTaskActivity::class.java)
            // The result for requestCode goes to the calling activity's onActivityResult.
            context.startActivityForResult(intent, requestCode)
        }
    }
}
