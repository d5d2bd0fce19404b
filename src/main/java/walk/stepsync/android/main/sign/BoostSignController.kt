/*
 * Keeps a weekly sign-in record of seven slots, indexed Sunday to Saturday, as JSON in SpUtils,
 * plus a consecutive-day streak and a count of fully signed weeks, each stored as a "count:time"
 * string. Creating the object resets a stale week, sets today's flag and drops a broken streak,
 * and every ON_START after the first repeats the first two steps. signInOnce and repairSign write
 * a slot and persist the list before updating the week count and streak, because those steps read
 * the stored list again. Results reach the UI through two LiveData fields.
 */
package walk.stepsync.android.main.sign

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import app.boost.LogUtils
import app.boost.SpUtils
import app.boost.TimeUtils

import app.text.CoinManager

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

import step.counter.walkboost.common.greendao.bean.CoinBean

/**
 * 签到相关逻辑
 *
 */
object BoostSignController : LifecycleEventObserver {

    val TAG = "BoostSignController"
    /**
     * Every log call in this object except the one in repairSignAddDay is gated on this flag.
     */
    val DEBUG = false

    /**
     * 签到功能的：是否今日签到
     */
    val signInToday = MutableLiveData(false)

    /**
     * 签到功能的：连续签到数据变化通知
     */
    val continuousSignLiveData = MutableLiveData<Boolean>()

    /**
     * 是否完成了今日签到
     *
     * 精确到天
     */
    private fun checkHasSignInToday(): Boolean {
        val signDataList: MutableList<BoostSignBean> = getSignInDataList()
        val curServerTime = getCurServerTime()
        // DAY_OF_WEEK is 1 for Sunday, so Sunday maps to slot 0 and Saturday to slot 6.
        val dayOfWeekM = getSignDayOfWeek(curServerTime) - 1
        if (signDataList.isNotEmpty() && TimeUtils.isSameDay(
                signDataList[dayOfWeekM].timestamp,
                curServerTime
            )
        ) {
            // This uses the LiveData value setter, so it must run on the main thread.
            signInToday.value = true
            if (DEBUG) LogUtils.logError(TAG, "当天已签到")
            return true
        }
        signInToday.value = false
        if (DEBUG) LogUtils.logDebug(TAG, "当天未签到")
        return false
    }

    /**
     * 逻辑：
     * 初始化签到功能的数据结构
     *
     * 判断是否存在当前时间的签到数据列表，以判断是否要重置。
     */
    private fun initSignDataList() {
        val signDataList: MutableList<BoostSignBean> = getSignInDataList()
        if (signDataList.isEmpty()) {
            if (DEBUG) LogUtils.logError(TAG, "首次签到")
            resetWeekSignData()
            return
        }

        // 这里通过星期的索引去得到每个星期的开始时间
        val curServerTime = getCurServerTime()
        // Stays 0 when no slot is signed, so the same-day check below fails and the week is reset.
        var weekStartTime: Long = 0
        for (i in signDataList.indices) {
            val bean = signDataList[i]
            if (bean.signed && bean.timestamp > 0) {
                // Walks back from the first signed slot to the week's Sunday; e.g. slot 2 signed
                // on Tuesday gives that Tuesday minus two days.
                weekStartTime = bean.timestamp - (i) * TimeUtils.millisPerDay
                break
            }
        }

        val dayOfWeekM = getSignDayOfWeek(curServerTime) - 1

        //重置本周签到数据
        //只要没有找到有效值或者当前时间是新一周，就创建新的数据
        if (!TimeUtils.isSameDay(curServerTime - dayOfWeekM * TimeUtils.millisPerDay, weekStartTime)) {
            if (DEBUG) LogUtils.logError(TAG, "新的一周签到")
            resetWeekSignData()
            return
        }

        if (DEBUG) LogUtils.logDebug(TAG, "签到数据$signDataList")
    }

    private fun resetWeekSignData() {
        // Exactly seven blank beans, so every later slot lookup by weekday index has an entry.
        val signDataList: MutableList<BoostSignBean> = ArrayList(7)
        for (i in 0..6) {
            signDataList.add(BoostSignBean())
        }
        setSignInDataList(signDataList)
    }

    private fun setSignInDataList(signDataList: List<BoostSignBean>) {
        SpUtils.putString2("boost_list_sign_in_data", Gson().toJson(signDataList))
    }

    /**
     * 连续签到天
     */
    fun continuousSignInAddDay(bean: BoostSignBean) {
        val data = getContinuousSignData()

        val signInDay = data[0]
        val lastTime = data[1]

        //与上次签到不是相邻的两天且不是0天，重新从1天开始计算
        if (!TimeUtils.isSameDay(lastTime + TimeUtils.millisPerDay, bean.timestamp) && lastTime != 0L) {
            setContinuousSignData(1, bean.timestamp)
        } else {
            setContinuousSignData(signInDay + 1, bean.timestamp)
        }
        // postValue is used here, so this notification can be sent from any thread.
        continuousSignLiveData.postValue(true)
    }

    /**
     * 重置连续签到天数&加一个中间有天数没有签到，重新连续计算
     */
    fun resetContinuousSignDay() {
        val data = getContinuousSignData()
        val signInDay = data[0]
        val lastTime = data[1]
        // The streak survives only if the last sign-in was today or yesterday. Anything older,
        // including a stored 0, sets it back to 0:0.
        if (!TimeUtils.isSameDay(lastTime, TimeUtils.getCurrentTimeMillis()) && !TimeUtils.isSameDay(
                lastTime + TimeUtils.millisPerDay,
                TimeUtils.getCurrentTimeMillis()
            )
        ) {
            setContinuousSignData(0, 0)
            continuousSignLiveData.postValue(true)
        }
    }

    /**
     * 保存签到天数 最后一天签到的时间
     */
    fun setContinuousSignData(day: Long, lastTime: Long) {
        // Stored as "day:time", which the two getters split on the colon.
        SpUtils.putString2("ach_sign_in_day", day.toString() + ":" + lastTime)
    }

    /**
     * 获取连续签到天数数组，第一个是天数 第二个是最后一天签到的时间
     */
    fun getContinuousSignData(): Array<Long> {
        val data: String = SpUtils.getString2("ach_sign_in_day", "0:0")
        val signInDay = data.split(":")[0].toLong()
        val lastTime = data.split(":")[1].toLong()
        return arrayOf<Long>(signInDay, lastTime)
    }

    /**
     * 保存同步签到的天数数据
     */
    fun setSyncContinuousSignWeekData(lastTime: Long) {
        val data = getSyncContinuousSignWeekData()
        // The count goes up at most once per calendar week, however often a full week is reported.
        if (!TimeUtils.isSameWeek(lastTime, data[1])) {
            SpUtils.putString2("sync_sign_in_day", "${data[0] + 1}:$lastTime")
        }
    }

    /**
     * 获取同步签到天数和最后一次同步完成时间
     */
    fun getSyncContinuousSignWeekData(): Array<Long> {
        val data: String = SpUtils.getString2("sync_sign_in_day", "0:0")
        val signInDay = data.split(":")[0].toLong()
        val secondTime = data.split(":")[1].toLong()
        return arrayOf<Long>(signInDay, secondTime)
    }

    /**
     * @description 默认签到过一次后变成false
     */
    fun getFirstSignIn(): Boolean {
        // Defaults to true, so it reads true until the first sign-in or repair clears it.
        return SpUtils.getBoolean2("boost_bool_first_sign_in", true)
    }

    fun setFirstSignIn(bool: Boolean) {
        SpUtils.putBoolean2("boost_bool_first_sign_in", bool)
    }

    /**
     * 单次签到
     *
     * @param addCoin 加币数量
     * @param isNewUser 是否加币
     * @return 是否签到成功
     */
    fun signInOnce(addCoin: Int, isNewUser: Boolean = true): Boolean {
        val li = getSignInDataList()
        val nowTime = getCurServerTime()
        val index = getSignDayOfWeek(nowTime) - 1;
        // Clears a flag left over from an earlier day, so crossing midnight with the app open
        // still allows a new sign-in.
        if (!TimeUtils.isSameDay(li.get(index).timestamp, nowTime) ){
            //说明已经不是当天了，进行一次重置
            signInToday.value = false
        }
        if (signInToday.value == true) {
            if (DEBUG) {
                LogUtils.logError(TAG, "当天已签到！")
            }
            return false
        }
        // The slot is saved before syncWeekSignInFinishDeal runs, because that method reads the
        // stored list rather than this local copy.
        li[index]=BoostSignBean(true, nowTime,index);
        setSignInDataList(li)
        var addCoinStr = ""
        if (isNewUser) {
            addCoinStr = "+$addCoin"
            // A coin record is inserted only when isNewUser is true.
            CoinManager.insertCoin(
                CoinBean().apply {
                coin = addCoin.toLong()
                orderDes = "sign"
            })
        }
        if (DEBUG) LogUtils.logDebug(
            TAG, "签到成功！ $addCoinStr， " + SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            ).format(Date(nowTime))
        )
        // Set only after the slot is saved, so a second call on the same day returns false.
        signInToday.setValue(true)
        if (getFirstSignIn()) {
            setFirstSignIn(false)
        }
        syncWeekSignInFinishDeal()
        continuousSignInAddDay(li.get(index))
        return true
    }

    /**
     * 补签
     *
     * @param position 需要补签的日期索引
     * @return 是否补签成功
     */
    fun repairSign(position: Int): Boolean {
        val li = getSignInDataList()
        val nowTime = getCurServerTime()
        // Number of days between today and the chosen slot. On Thursday (slot 4), position 1 gives
        // 3.
        val index = getRepairSignDayOfWeek(nowTime, position);
        // A repair never overwrites a signed slot.
        if (li.get(position).signed) {
            if (DEBUG) {
                LogUtils.logError(TAG, "当天已签到！")
            }
            return false
        }
        // Backdates by whole days while keeping the current time of day. With the Thursday example
        // above, the repair is stamped on Monday at the same time.
        val repairSignTimeMillis = nowTime - index * 24 * 60 * 60 * 1000
        li[position]=BoostSignBean(true,repairSignTimeMillis,position)
        setSignInDataList(li)
        if (DEBUG) LogUtils.logDebug(
            TAG, "补签成功！， ${SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            ).format(Date(repairSignTimeMillis))}"
        )
        if (getFirstSignIn()) {
            setFirstSignIn(false)
        }
        // The list is read again so the streak is counted from the saved state, which includes the
        // repaired slot.
        repairSignAddDay(getSignInDataList())
        syncWeekSignInFinishDeal()
        // Refreshes the today flag through the value setter, so this call must be on the main
        // thread.
        checkHasSignInToday()
        return true
    }

    /**
     * 补签后重新计算连续签到天数
     */
    fun repairSignAddDay(list: List<BoostSignBean>) {
        val data = getContinuousSignData()
        val signInDay = data[0]
        val lastTime = data[1]
        var index = -1
        // The last slot whose day matches the stored last sign-in wins; with no match no slot of
        // this week is counted and the stored count is kept.
        list.forEachIndexed { i, bean ->
            if (TimeUtils.isSameDay(lastTime, bean.timestamp)) {
                index = i
            }
        }
        val matchedIndex = index
        var result = 0
        // Counts signed slots backwards without a gap; e.g. slots 0 to 3 signed with the last
        // sign-in in slot 3 gives 4, plus any days of the stored streak before this week. The
        // last sign-in time is kept.
        while (-1 < index && list[index].signed) {
            result += 1
            LogUtils.logError("dev", "i:$index--result:$result")
            index--
        }
        // Earlier days are carried over only when the run reaches slot 0. For example, with slots
        // 0, 2 and 3 signed, a stored streak of 2 and the last sign-in in slot 3, repairing slot 1
        // gives 4 + max(0, 2 - 4) = 4.
        val earlierDays = if (index == -1) maxOf(0L, signInDay - (matchedIndex + 1)) else 0L
        setContinuousSignData(result.toLong() + earlierDays, lastTime)
        continuousSignLiveData.postValue(true)
    }

    /**
     * 完成了某一周的全部签到时，记录同步签到的周数
     */
    fun syncWeekSignInFinishDeal() {
        val bean: MutableList<BoostSignBean> = getSignInDataList()
        var syncFinish = true
        for (b in bean) {
            if (!b.signed) {
                syncFinish = false
            }
        }
        if (syncFinish) {
            // Slot 0's time identifies the week, and the setter uses it so each week is counted
            // once.
            setSyncContinuousSignWeekData(getSignInDataList().get(0).timestamp)
        }
    }

    /**
     * 给定日期的索引
     */
    fun getRepairSignDayOfWeek(timeMillis: Long, position: Int): Int = getSignDayOfWeek(timeMillis) - 1 - position

    /**
     * Uses the default calendar and time zone: 1 for Sunday through 7 for Saturday.
     */
    fun getSignDayOfWeek(timeMillis: Long): Int {
        val calendar=Calendar.getInstance();
        calendar.timeInMillis=timeMillis
        return calendar.get(Calendar.DAY_OF_WEEK)
    }
    fun getSignDayOfWeekM(timeMillis: Long): Int {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timeMillis)
        calendar.setFirstDayOfWeek(Calendar.MONDAY)
        val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        // Converts to 1 for Monday through 7 for Sunday. Setting the first day of the week does
        // not change the DAY_OF_WEEK values.
        return if (dayOfWeek != 1) dayOfWeek - 1 else 7
    }

    fun getCurServerTime(): Long = TimeUtils.getCurrentTimeMillis()

    fun getSignInDataList(): MutableList<BoostSignBean> {
        val jsonData: String = SpUtils.getString2(
            "boost_list_sign_in_data",
            ""
        )
        if (jsonData.isBlank()) {
            // An empty result makes initSignDataList rebuild the seven blank slots.
            return LinkedList()
        }
        val signDataList: MutableList<BoostSignBean> = try {
            val type = object : TypeToken<List<BoostSignBean>>() {}.getType()
            Gson().fromJson<List<BoostSignBean>>(jsonData, type).toMutableList()
        } catch (p: JsonParseException) {
            // Unparseable JSON is handled like missing data, so the week is rebuilt on the next
            // init.
            LinkedList()
        }
        return signDataList
    }

    /**
     * 是否第一次调用 onStart，从后台返回前台时会再走onStart方法
     */
    private var isFirstOnStart = true

    /**
     * Runs on the first access to the object. The list is rebuilt first so the other two steps
     * find seven slots.
     */
    init {
        initSignDataList()
        checkHasSignInToday()
        resetContinuousSignDay()
    }

    /**
     * 监听生命周期
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            // The first ON_START is skipped because init has just done this work. Later starts,
            // such as a return from the background, pick up a new day or a new week.
            if (isFirstOnStart) {
                isFirstOnStart = false
                return
            }
            initSignDataList()
            checkHasSignInToday()
        }
    }

}
