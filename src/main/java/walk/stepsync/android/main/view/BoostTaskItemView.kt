/*
 * A task row showing a title, button text, progress as done count over daily total, and a coin
 * reward for one of four task types. setTaskType fixes the type, click handler and initial texts
 * with zero progress and fixed coin figures; setTypeFinishCount later rewrites progress and coin
 * totals from config 1002 or BoostVideoManager. The view binding is made eagerly in the layout
 * editor and lazily at runtime.
 */
package walk.stepsync.android.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewBindingUtils
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import app.config.CoinConfig
import config.ConfigManager
import app.text.BoostVideoManager
import app.text.ResourceLoader
import walk.stepsync.android.R
import walk.stepsync.android.databinding.BoostMainTaskItemBinding

class BoostTaskItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * In edit mode the binding is made at construction; at runtime bind(it) runs on first access
     * of binding, with it being this view.
     */
    private val bindingDelegate: ViewBindingProperty<ViewGroup, BoostMainTaskItemBinding> =
        if (this.isInEditMode) {
            val binding = BoostMainTaskItemBinding.bind(this)
            EagerViewBindingProperty(binding)
        } else {
            LazyViewBindingProperty(ViewBindingUtils.getNoOpConsumer()) {
                BoostMainTaskItemBinding.bind(it)
            }
        }
    private val binding: BoostMainTaskItemBinding by bindingDelegate

    //task 1-sign , 2-share  3-drink water 4-video
    var mType = 0

    /**
     * Must run before setTypeFinishCount for types 2 and 4, which keep the title and button text
     * set here. A type outside 1 to 4 stores mType and the click listener but leaves all texts
     * unchanged.
     */
    fun setTaskType(type: Int, onClickListener: View.OnClickListener) {
        mType = type
        setOnClickListener(onClickListener)
        if (mType == 1) {
            binding.boostTaskText.text = context.getText(R.string.task_sign)
            binding.boostItemTaskBtn.text = context.getText(R.string.task_sign_btn)
            // task_num takes the done count and the daily total, here 0 of 1; the totals 1, 2, 9
            // and the video limit are the same ones setTypeFinishCount uses.
            binding.boostItemTaskNum.text = context.getString(R.string.task_num, 0, 1)
            binding.boostTaskCoinText.text = "2000"
            binding.boostTaskIcon.setImageResource(R.drawable.main_task_icon)
        } else if (mType == 2) {
            binding.boostTaskText.text = ResourceLoader.getAppString("task_invite")
            binding.boostItemTaskBtn.text = ResourceLoader.getAppString("task_invite_btn")
            binding.boostItemTaskNum.text = context.getString(R.string.task_num, 0, 2)
            binding.boostTaskCoinText.text = "6000"
            binding.boostTaskIcon.setImageResource(R.drawable.main_task_share)
        } else if (mType == 3) {
            binding.boostTaskText.text = context.getText(R.string.task_water)
            binding.boostItemTaskBtn.text = context.getText(R.string.task_water_btn)
            binding.boostItemTaskNum.text = context.getString(R.string.task_num, 0, 9)
            binding.boostTaskCoinText.text = "36000"
            binding.boostTaskIcon.setImageResource(R.drawable.main_task_water)
        } else if (mType == 4) {
            binding.boostTaskText.text = ResourceLoader.getAppString("task_watch")
            binding.boostItemTaskBtn.text = context.getText(R.string.task_watch_btn)
            binding.boostItemTaskNum
                .text =
                context.getString(R.string.task_num, 0, BoostVideoManager.getVideoLimit())
            binding.boostTaskCoinText.text = "50000"
            binding.boostTaskIcon.setImageResource(R.drawable.main_task_watchad)
        }
    }

    /**
     * type is not checked against mType, so the caller must pass the row's own type; other values
     * change nothing. Branches 1 to 3 cast config 1002 to CoinConfig, which throws if it is null
     * or of another type.
     */
    fun setTypeFinishCount(type: Int, count: Int) {
        when (type) {
            1 -> {
                binding.boostTaskText.text = context.getText(R.string.task_sign)
                binding.boostItemTaskBtn.text = context.getText(R.string.task_sign_btn)
                binding.boostItemTaskNum.text = context.getString(R.string.task_num, count, 1)
                binding.boostTaskCoinText.text =
                    (ConfigManager.getInstance().getConfig(1002) as CoinConfig)
                        .signInCoinRewardNumber.toString()
            }

            2 -> {
                binding.boostItemTaskNum.text = context.getString(R.string.task_num, count, 2)
                // The coin figure is a full day's reward: per-share reward times 2 here and
                // per-drink reward times 9 below, so a drink reward of 100 shows 900 beside
                // count/9.
                val coin = (ConfigManager.getInstance().getConfig(1002) as CoinConfig)
                    .shareCoinRewardNumber * 2
                binding.boostTaskCoinText.text = coin.toString()
            }

            3 -> {
                val coin = (ConfigManager.getInstance().getConfig(1002) as CoinConfig)
                    .drinkWaterCoinRewardNumber * 9
                binding.boostTaskText.text = context.getText(R.string.task_water)
                binding.boostItemTaskBtn.text = context.getText(R.string.task_water_btn)
                binding.boostItemTaskNum.text = context.getString(R.string.task_num, count, 9)
                binding.boostTaskCoinText.text = coin.toString()
            }

            4 -> {
                // Both the coin figure and the total come from BoostVideoManager, so this row
                // follows its limits rather than config 1002.
                val videoManager = BoostVideoManager
                val maxCoin =
                    videoManager.getDailyMaxCoin()
                binding.boostTaskCoinText.text = maxCoin.toString()
                binding.boostItemTaskNum.text =
                    context.getString(
                        R.string.task_num,
                        count,
                        videoManager.getVideoLimit()
                    )
            }
        }
    }
}
