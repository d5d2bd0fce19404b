/*
 * Keeps the gift progress, the chosen gift position and the receiver details in SpUtils under
 * fixed keys, so every caller reads and writes the same stored values. The three image-key arrays
 * line up by index with productNames, with nine entries each. grantReward is the one path that
 * adds progress. It picks a step, clears the game first-day flags in PresentTaskItemView for types
 * 3 and 4, and caps the total at 99. It then posts the task type to taskRewardLiveData so
 * observers can react.
 */
package walk.stepsync.android.main.present

import androidx.lifecycle.MutableLiveData

import kotlin.random.Random

import app.boost.SpUtils

object PresentGiftRepository {
    val productNames = arrayOf(
        "iPhone 14 Pro",
        "AirPods Pro",
        "Apple iMac 21.5",
        "HUAWEI MatePad Pro 12.6",
        "Apple Watch",
        "iPad Pro12.9",
        "OPPO Reno5 Pro",
        "Samsung Galaxy Z Fold4",
        "Xiaomi 12"
    )

    val giftImageKeys = arrayOf(
        "gift_img_1",
        "gift_img_2",
        "gift_img_3",
        "gift_img_4",
        "gift_img_5",
        "gift_img_6",
        "gift_img_7",
        "gift_img_8",
        "gift_img_9"
    )

    val taskImageKeys = arrayOf(
        "gift_task_img_1",
        "gift_task_img_2",
        "gift_task_img_3",
        "gift_task_img_4",
        "gift_task_img_5",
        "gift_task_img_6",
        "gift_task_img_7",
        "gift_task_img_8",
        "gift_task_img_9"
    )

    val smallImageKeys = arrayOf(
        "gift_small_1",
        "gift_small_2",
        "gift_small_3",
        "gift_small_4",
        "gift_small_5",
        "gift_small_6",
        "gift_small_7",
        "gift_small_8",
        "gift_small_9"
    )

    fun getProgress(): Int {
        return SpUtils.getInt2("boost_gift_progress", 0)
    }

    /**
     * Returns 0 until a time has been stored.
     */
    var giftFirstTime: Long
        get() = SpUtils.getLong2("boost_gift_firsttime", 0L)
        set(time) {
            SpUtils.putLong2("boost_gift_firsttime", time)
        }

    /**
     * -1 means no gift position has been stored yet, so callers must check for it before indexing
     * the arrays.
     */
    fun getSelectPosition(): Int {
        return SpUtils.getInt2("boost_select_position", -1)
    }

    fun setSelectPosition(position: Int) {
        SpUtils.putInt2("boost_select_position", position)
    }

    fun getReceiverName(): String {
        return SpUtils.getString2("boost_receiver_name", "")
    }

    fun setReceiverName(value: String) {
        SpUtils.putString2("boost_receiver_name", value)
    }

    fun getReceiverPhone(): String {
        return SpUtils.getString2("boost_receiver_phone", "")
    }

    fun setReceiverPhone(value: String) {
        SpUtils.putString2("boost_receiver_phone", value)
    }

    fun getReceiverCode(): Int {
        return SpUtils.getInt2("boost_receiver_code", 0)
    }

    fun setReceiverCode(value: Int) {
        SpUtils.putInt2("boost_receiver_code", value)
    }

    fun getReceiverAddress(): String {
        return SpUtils.getString2("boost_receiver_address", "")
    }

    fun setReceiverAddress(value: String) {
        SpUtils.putString2("boost_receiver_address", value)
    }

    fun setProgress(progress: Int) {
        SpUtils.putInt2("boost_gift_progress", progress)
    }

    // Progress steps shrink as the progress gets closer to the cap
    fun randomProgressStep(): Int {
        // Random.nextInt excludes its upper bound, so the steps are 5–10 up to 70, 3–5 for 71–80,
        // 1–2 for 81–98, and 0 from 99 on. getProgress is read again for each branch.
        return when {
            getProgress() <= 70 -> Random.nextInt(5, 11)
            getProgress() in 71..80 -> Random.nextInt(3, 6)
            getProgress() in 81..98 -> Random.nextInt(1, 3)
            else -> 0
        }
    }

    private val taskRewardLiveData = MutableLiveData<Int>()

    fun getTaskRewardLiveData(): MutableLiveData<Int> {
        return taskRewardLiveData
    }

    fun grantReward(firstDay: Boolean, type: Int) {
        // While no receiver name is stored, the method returns with no progress change and no
        // LiveData post, so rewards only count once a name is saved.
        if (getReceiverName().isEmpty()) {
            return
        }
        // On a first day, type 1 gives 20, types 2–4 give 10 and other types give 0; otherwise the
        // random step decides. Example: progress 95 plus a first-day 10 would reach 105, so the
        // guard below keeps 95.
        val reward = if (firstDay) {
            when (type) {
                1 -> {
                    20
                }
                2, 3, 4 -> {
                    10
                }
                else -> 0
            }
        } else {
            randomProgressStep()
        }

        // The flag is cleared only after the amount has been chosen, so this call still uses the
        // first-day amount and later calls get random steps.
        if (type == 3) {
            PresentTaskItemView.setTurntableFirstDay(false)
        } else if (type == 4) {
            PresentTaskItemView.setSlotFirstDay(false)
        }
        // A step that would pass 99 is dropped and the progress stays as it is
        setProgress(getProgress() + if (getProgress() + reward <= 99) reward else 0)
        // postValue delivers on the main thread, and several quick calls may merge into one
        // delivered value.
        taskRewardLiveData.postValue(type)
    }


}
