/*
 * Tracks how many invites the user has shared today and exposes that count as LiveData. The count
 * and a timestamp are stored in preferences as one "count_time" string. getInviteCount resets that
 * string to zero once its day has passed. invite opens the share sheet only while the count is
 * below 2, and addInviteOrder increments and saves the count, then shows the reward dialog.
 */
package walk.stepsync.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.boost.SpUtils
import app.boost.TimeUtils
import config.ConfigManager
import app.text.ResourceLoader
import walk.stepsync.android.R
import app.config.CoinConfig as BoostCoinBean
import walk.stepsync.android.main.common.BoostBaseDialog
import walk.stepsync.android.main.dialog.BoostRewardDialog

class BoostInviteViewModel : ViewModel() {

    /**
     * Separates the count from the timestamp in the stored value, e.g. "1_<millis>".
     */
    val SPLIT = "_"

    private var inviteCountLiveData = MutableLiveData<Int>(0)

    companion object {
        // 是否点击过了邀请
        var isInviting = false

        var hasPendingInvite: Boolean = false

        // 可以邀请说total_count次
        private const val TOTAL_COUNT = 2
    }

    fun getInviteCountLiveData(): MutableLiveData<Int> {
        return inviteCountLiveData
    }

    fun setInviteCountLiveData(inviteCountLiveData: MutableLiveData<Int>) {
        this.inviteCountLiveData = inviteCountLiveData
    }

    init {
        // 初始化载入一次
        val dto = getInviteCount()
        // Seeds the LiveData with today's count, which is 0 when the stored day has passed.
        inviteCountLiveData.postValue(dto[0].toInt())
    }

    /**
     * 获取缓存中分享好友的次数以及时间
     */
    private fun getInviteFriendsDta(): String =
        SpUtils.getString2(
            "boost_home_invite_friends_data",
            "0$SPLIT${TimeUtils.getServerTime()}"
        )

    /**
     * 添加邀请后奖励弹窗
     */
    fun addInviteOrder(activity: Activity) {
        // The config under key 1002 must be a CoinConfig, otherwise this cast throws.
        val reward = (ConfigManager.getInstance()
            .getConfig(1002) as BoostCoinBean).shareCoinRewardNumber
        // The count is read after the day reset, so the first invite of a new day stores 1, and
        // the timestamp moves to now.
        val wasInviteCount = getInviteCount()[0].toInt() + 1
        setInviteFriendsDta("$wasInviteCount$SPLIT${TimeUtils.getServerTime()}")
        inviteCountLiveData.postValue(wasInviteCount)
        val dialog = BoostRewardDialog(activity, reward, BoostBaseDialog.DialogType.INVITE_SHARE)
        dialog.dismissCallback = {}
        // The count is already saved, and the dialog is shown only while the activity is not
        // finishing.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    /**
     * 获取当日已邀请次数
     */
    fun getInviteCount(): List<String> {
        val string = getInviteFriendsDta().split(SPLIT)
        // With nothing stored, the default is zero at the current server time. A stored
        // "2_<yesterday>" is rewritten to "0_<now>". The stored value must contain the separator
        // for index 1 to exist.
        if (!TimeUtils.isSameDay(TimeUtils.getServerTime(), string[1].toLong())) {
            setInviteFriendsDta("0$SPLIT${TimeUtils.getServerTime()}")
        }
        // Storage is read again so the returned list reflects any reset just made.
        return getInviteFriendsDta().split(SPLIT)
    }

    /**
     * 设置邀请好友的次数以及时间的缓存
     */
    private fun setInviteFriendsDta(dta: String) {
        SpUtils.putString2("boost_home_invite_friends_data", dta)
    }


    /**
     * 邀请好友
     */
    fun invite(context: Context) {
        val inviteTimeXx = getInviteCount()[0].toInt()
        // With TOTAL_COUNT at 2, counts 0 and 1 open the share sheet, and a count of 2 shows the
        // toast instead.
        if (inviteTimeXx < TOTAL_COUNT) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"

            intent.putExtra(
                Intent.EXTRA_TEXT,
                ResourceLoader.getAppString("share_content") + context.getString(R.string.share_url)
            )

            intent.putExtra(Intent.EXTRA_SUBJECT, "Share")
            try {
                val inviteIntent = Intent.createChooser(intent, "Share").setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                // NEW_TASK lets the chooser start even when the context is not an activity.
                inviteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(inviteIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The flag is set even if startActivity threw, since the catch only prints. The count
            // itself is not incremented here; addInviteOrder does that.
            isInviting = true
        } else {
            Toast.makeText(
                context,
                ResourceLoader.getAppString("invite_friend_toast"),
                Toast.LENGTH_SHORT
            ).show()

        }
    }

}
