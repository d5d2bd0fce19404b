/*
 * Builds one task row whose kind comes from the view's numeric tag: types 1 and 2 are ad tasks,
 * type 3 uses the turntable counters and type 4 the slot counters. onFinishInflate runs initViews,
 * refreshTaskState and bindClickListener in that order, because the later two depend on the
 * taskType set by the first. Ad tasks grant progress inside the reward-ad callback. Game tasks
 * open a game, and a later grantPendingRewards call grants one reward per counted play. Daily
 * limits and first-day flags live in SpUtils, and the view casts its context to
 * PresentTaskActivity.
 */
package walk.stepsync.android.main.present

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.ads.AdHolder
import ad.util.BoostAds
import ad.sdk.api.AdSdkListener
import app.analytics.events.EventReporter
import app.config.CoinConfig as BoostCoinBean
import config.ConfigManager
import app.flow.HomeDialogFlow
import app.text.ResourceLoader
import app.boost.SpUtils
import app.boost.TimeUtils

import walk.stepsync.android.R
import walk.stepsync.android.game.BaseBoostGameViewModel

class PresentTaskItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Snapshot of the stored slot count, taken when the game is opened; grantPendingRewards grants
     * only the part of the stored count above it.
     */
    private var slotTaskCount: Int = 0
    private var turntableTaskCount: Int = 0

    /**
     * Parsed from the tag in initViews; until then it is 0, which matches no branch anywhere.
     */
    private var taskType: Int = 0

    /**
     * These flags sit in the companion so PresentGiftRepository can clear them without a view
     * instance; both read true until cleared.
     */
    companion object {
        fun isTurntableFirstDay(): Boolean {
            return SpUtils.getBoolean2("boost_turntable_first_day", true)
        }

        fun isSlotFirstDay(): Boolean {
            return SpUtils.getBoolean2("boost_solf_first_day", true)
        }

        fun setTurntableFirstDay(firstDay: Boolean) {
            SpUtils.putBoolean2("boost_turntable_first_day", firstDay)
        }

        fun setSlotFirstDay(firstDay: Boolean) {
            SpUtils.putBoolean2("boost_solf_first_day", firstDay)
        }
    }

    /**
     * Time of the last rewarded daily gift; 0 means it was never claimed, which the reward
     * callback treats as the first day.
     */
    private var dailyGiftTime: Long
        get() {
            return SpUtils.getLong2("boost_gift_time", 0L)
        }
        set(value) {
            SpUtils.putLong2("boost_gift_time", value)
        }

    private var watchAdTime: Long
        get() {
            return SpUtils.getLong2("boost_watch_ad_time", 0L)
        }
        set(value) {
            SpUtils.putLong2("boost_watch_ad_time", value)
        }

    /**
     * Number of videos watched today. initViews resets it to 0 when watchAdTime falls on an
     * earlier day, and refreshTaskState compares it with the configured limit.
     */
    private var watchAdNum: Int
        get() {
            return SpUtils.getInt2("boost_watch_ad_num", 0)
        }
        set(value) {
            SpUtils.putInt2("boost_watch_ad_num", value)
        }

    /**
     * Stays true until the first rewarded video, which receives the fixed first-day amount.
     */
    private var watchAdFirstDay: Boolean
        get() {
            return SpUtils.getBoolean2("boost_watch_ad_first_day", true)
        }
        set(value) {
            SpUtils.putBoolean2("boost_watch_ad_first_day", value)
        }

    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.boost_gift_task_item_view, this, true)

        // The tag must hold a number; a missing tag becomes the text null and toInt throws.
        taskType = tag.toString().toInt()
        if (taskType == 1) {
            findViewById<TextView>(R.id.boost_task_text)
                .text = ResourceLoader.getAppString("rookie_gift_task_daily")
            findViewById<TextView>(R.id.boost_item_task_btn)
                .text = ResourceLoader.getAppString("rookie_gift_task_c")
        } else if (taskType == 2) {
            findViewById<TextView>(R.id.boost_task_text)
                .text = ResourceLoader.getAppString("rookie_gift_task_ad")
            findViewById<TextView>(R.id.boost_item_task_btn)
                .text = ResourceLoader.getAppString("rookie_gift_task_w")
        } else if (taskType == 3) {
            findViewById<TextView>(R.id.boost_task_text)
                .text = ResourceLoader.getAppString("rookie_gift_task_spin")
            findViewById<TextView>(R.id.boost_item_task_btn)
                .text = ResourceLoader.getAppString("rookie_gift_task_g")
            // Compound drawables are removed from the button for the game tasks only.
            findViewById<TextView>(R.id.boost_item_task_btn).setCompoundDrawables(null, null, null, null)
        } else if (taskType == 4) {
            findViewById<TextView>(R.id.boost_task_text)
                .text = ResourceLoader.getAppString("rookie_gift_task_slot")
            findViewById<TextView>(R.id.boost_item_task_btn)
                .text = ResourceLoader.getAppString("rookie_gift_task_g")
            findViewById<TextView>(R.id.boost_item_task_btn).setCompoundDrawables(null, null, null, null)
        }
        // Refill the free game rounds once a new day has started
        val keys = arrayOf("turntable", "slot")
        for (key in keys) {
            // Example: for key slot this reads key_long_last_slot_time and, on a new day, sets
            // key_int_slot_free_count to the round number.
            val longKey = "key_long_last_${key}_time"
            val lastTime = SpUtils.getLong2(longKey, 0L)
            if (!TimeUtils.isSameDay(lastTime, TimeUtils.getCurrentTimeMillis())) {
                val label = "key_int_${key}_free_count"
                SpUtils.putInt2(label, BaseBoostGameViewModel.getAbRoundNum())
            }
        }
        // Only the counter is reset here; watchAdTime changes only when the next reward arrives.
        if (!TimeUtils.isSameDay(watchAdTime, System.currentTimeMillis())) {
            watchAdNum = 0
        }
    }

    /**
     * Grants one reward per play counted since the game was opened. Example: a stored count of 3
     * with a snapshot of 0 gives three grantReward calls, then one progress animation.
     */
    fun grantPendingRewards() {
        if (taskType == 4) {
            val slotCount = SpUtils.getInt2("boost_int_slot_task_count", 0) - slotTaskCount
            if (slotCount > 0) {
                repeat(slotCount) {
                    // isSlotFirstDay is read on each repetition, and the first grantReward clears
                    // it when a receiver name is stored, so only the first of several plays gets
                    // the fixed amount.
                    PresentGiftRepository.grantReward(isSlotFirstDay(), 4)
                }
                (context as PresentTaskActivity).showProgressAnimation(4)
            }
        } else if (taskType == 3) {
            val turntableCount =
                SpUtils.getInt2("boost_int_turntable_task_count", 0) - turntableTaskCount
            if (turntableCount > 0) {
                repeat(turntableCount) {
                    PresentGiftRepository.grantReward(isTurntableFirstDay(), 3)
                }
                (context as PresentTaskActivity).showProgressAnimation(3)
            }
        }
        // Runs even when nothing was granted, so the row also reflects free rounds used inside the
        // game.
        refreshTaskState()
    }

    fun bindClickListener() {
        findViewById<TextView>(R.id.boost_item_task_btn).setOnClickListener {
            // isSelected acts as availability: refreshTaskState sets it, and a click on an
            // unselected button only shows a toast.
            if (it.isSelected) {
                if (taskType == 1) {
                    EventReporter.sendEntranceEvent(
                        "daily_gift_click",
                        PresentTaskActivity.getEntrance().toString()
                    )
                    requestAdReward(25)
                } else if (taskType == 2) {
                    EventReporter.sendEntranceEvent(
                        "daily_video_click",
                        PresentTaskActivity.getEntrance().toString()
                    )
                    requestAdReward(26)
                } else if (taskType == 3) {
                    EventReporter.sendEntranceEvent(
                        "lucky_spin_click",
                        PresentTaskActivity.getEntrance().toString()
                    )
                    // Zeroing both the stored count and the snapshot before the game opens makes
                    // every play recorded during this visit count in grantPendingRewards.
                    SpUtils.putInt2("boost_int_turntable_task_count", 0)
                    turntableTaskCount = SpUtils.getInt2("boost_int_turntable_task_count", 0)
                    HomeDialogFlow.openGame(context as Activity, 2, 1003)
                } else if (taskType == 4) {
                    EventReporter.sendEntranceEvent(
                        "lucky_slot_click",
                        PresentTaskActivity.getEntrance().toString()
                    )
                    SpUtils.putInt2("boost_int_slot_task_count", 0)
                    slotTaskCount = SpUtils.getInt2("boost_int_slot_task_count", 0)
                    HomeDialogFlow.openGame(context as Activity, 3, 1004)
                }
            } else {
                Toast.makeText(context, ResourceLoader.getAppString("rookie_task_nomore"), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
        refreshTaskState()
        bindClickListener()
    }

    fun refreshTaskState() {
        when (taskType) {
            1 -> {
                // The gift can be claimed once per calendar day: a dailyGiftTime from today shows
                // 1/1 and deselects the button.
                if (TimeUtils.isSameDay(dailyGiftTime, System.currentTimeMillis())) {
                    findViewById<TextView>(R.id.boost_item_task_num).text = "1/1"
                    findViewById<TextView>(R.id.boost_item_task_btn).isSelected = false
                } else {
                    findViewById<TextView>(R.id.boost_item_task_num).text = "0/1"
                    findViewById<TextView>(R.id.boost_item_task_btn).isSelected = true
                }
            }

            2 -> {
                // The limit taskSystemAdNumber comes from config 1002; with 2 watched and a limit
                // of 3, the row shows 2/3 and the button stays selected.
                val config =
                    ConfigManager.getInstance().getConfig(1002) as BoostCoinBean
                findViewById<TextView>(R.id.boost_item_task_num).text =
                    "$watchAdNum/${config.taskSystemAdNumber}"
                findViewById<TextView>(R.id.boost_item_task_btn).isSelected =
                    watchAdNum < config.taskSystemAdNumber
            }

            3 -> {
                val round = BaseBoostGameViewModel.getAbRoundNum()
                var turntableCount =
                    SpUtils.getInt2("key_int_turntable_free_count", round)
                findViewById<TextView>(R.id.boost_item_task_num).text =
                    "${round - turntableCount}/${round}"
                findViewById<TextView>(R.id.boost_item_task_btn).isSelected = turntableCount > 0
            }

            4 -> {
                val round = BaseBoostGameViewModel.getAbRoundNum()
                var slotCount =
                    SpUtils.getInt2("key_int_slot_free_count", round)
                findViewById<TextView>(R.id.boost_item_task_num).text =
                    "${round - slotCount}/${round}"
                findViewById<TextView>(R.id.boost_item_task_btn).isSelected = slotCount > 0
            }
        }
    }

    fun requestAdReward(entrance: Int) {
        (context as PresentTaskActivity).showLoading()

        // The loading indicator is hidden in both callbacks; entrance is passed to the ad call
        // unchanged.
        BoostAds.showRewardAd(
            (context as Activity),
            BoostAds.getAdPosReward(),
            entrance,
            object : AdSdkListener() {
                override fun onAdRewarded(adInfoBean: AdHolder) {
                    super.onAdRewarded(adInfoBean)
                    // Posting to the view runs the handling on the main thread, whatever thread
                    // the ad callback uses.
                    this@PresentTaskItemView.post {
                        (context as PresentTaskActivity).hideLoading()
                        when (taskType) {
                            1 -> {
                                // dailyGiftTime is 0 only before the first claim, so the first
                                // claim gets the fixed 20 and later claims get a random step.
                                if (dailyGiftTime == 0L) {
                                    PresentGiftRepository.grantReward(true, 1)
                                } else {
                                    PresentGiftRepository.grantReward(false, 1)
                                }
                                dailyGiftTime = System.currentTimeMillis()
                                (context as PresentTaskActivity).showProgressAnimation(1)
                            }

                            2 -> {
                                // The current watchAdFirstDay is passed before it is cleared
                                // below, so only the first rewarded video gets the fixed 10.
                                PresentGiftRepository.grantReward(watchAdFirstDay, 2)
                                // Counting restarts at 1 when the last watch was on an earlier
                                // day. Example: a watch today after three yesterday stores 1, not
                                // 4.
                                watchAdNum =
                                    if (TimeUtils.isSameDay(watchAdTime, System.currentTimeMillis())) {
                                        watchAdNum + 1
                                    } else {
                                        1
                                    }
                                watchAdFirstDay = false
                                watchAdTime = System.currentTimeMillis()
                                (context as PresentTaskActivity).showProgressAnimation(2)
                            }
                        }
                        refreshTaskState()
                    }
                }

                // On failure no progress or counter changes; the loading indicator is hidden and a
                // toast is shown.
                override fun onAdFailed(errorCode: Int, errorDesc: String?) {
                    super.onAdFailed(errorCode, errorDesc)
                    this@PresentTaskItemView.post {
                        (context as PresentTaskActivity).hideLoading()
                        Toast.makeText(context, R.string.load_video_ad_failed, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        )
    }
}
