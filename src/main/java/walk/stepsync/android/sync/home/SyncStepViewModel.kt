/*
 * Keeps every stored step record, loaded off the main thread, and derives two views from it: a
 * seven-day list for the chart and a month map of PlaybackProgress keyed by formatted date. Each
 * load posts stepBeanList before loadSuccess, so loadSuccess observers on the main thread find the
 * new list already set. The derived methods read stepBeanList.value synchronously and return
 * reused collections that the next call clears and refills.
 */
package walk.stepsync.android.sync.home

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.playback.PlaybackProgress
import db.DateUtil
import db.StepRecordHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.boost.TimeUtils
import step.counter.walkboost.common.greendao.bean.StepRecordBean
import step.counter.walkboost.common.greendao.utils.DaoStepUtils
import java.util.Calendar

class SyncStepViewModel : ViewModel() {

    /**
     * Acts as a redraw signal: it becomes true after every load and on a month change, and it is
     * never set back to false.
     */
    var loadSuccess: MutableLiveData<Boolean> = MutableLiveData(false)

    var stepBeanList: MutableLiveData<List<StepRecordBean>> = MutableLiveData()

    /**
     * Callers get these same instances back, so a later call changes a list or map they still
     * hold.
     */
    private val weekData = ArrayList<StepRecordBean>()
    private val monthDataMap = ArrayMap<String, PlaybackProgress>()

    /**
     * Month last acted on by timeChangeRefreshDate.
     */
    var currentDate = Calendar.getInstance()

    init {
        // The first load starts when the model is created, that is, the first time the activity
        // requests it.
        GlobalScope.launch(Dispatchers.IO) {
            stepBeanList.postValue(DaoStepUtils.getInstance().queryAllStepList())
            loadSuccess.postValue(true)//两件事，第二件设置成功
        }
    }

    private fun toStepRecordBean(bean: StepRecordBean): PlaybackProgress {
        val calendar = Calendar.getInstance().apply { timeInMillis = bean.start }
        val date = DateUtil.formatCalendar(calendar)
        // The goal is passed only when it is positive; otherwise the constructor without a goal is
        // used.
        return if (StepRecordHelper.getTargetStep() > 0) {
            PlaybackProgress(date, bean.stepCount, bean.walkTime, StepRecordHelper.getTargetStep())
        } else {
            PlaybackProgress(date, bean.stepCount, bean.walkTime)
        }
    }

    fun getSevenDayStepBeans(): ArrayList<StepRecordBean> {
        weekData.clear()
        val sevenDayList = HashMap<Long, StepRecordBean>()
        // 最新的记录排在前面
        val value = stepBeanList.value?.sortedByDescending { it.start }
        // Seeds a zero-step placeholder for each of the last seven day starts, keyed by start so a
        // stored record with the same start can replace it.
        for (index in 1..7) {
            // Calendar days, so a DST change keeps the stored day starts: index 1 is today's
            // start and index 7 is six days earlier.
            val start = Calendar.getInstance().apply { timeInMillis = TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis()); add(Calendar.DAY_OF_MONTH, -(index - 1)) }.timeInMillis
            val stepRecordBean = StepRecordBean()
            stepRecordBean.stepCount = 0
            stepRecordBean.start = start
            stepRecordBean.walkTime = 0
            sevenDayList[start] = stepRecordBean
        }
        // Only the seven newest records are checked, and a record replaces a placeholder only if
        // its start equals a day start exactly; for example, records for today and two days ago
        // fill those two days, and the rest stay zero.
        for (index in 1..7) {
            if (value != null && value.isNotEmpty()) {
                if (value.size >= index) {
                    if (sevenDayList.containsKey(value[index - 1].start)) {
                        sevenDayList[value[index - 1].start] = value[index - 1]
                    }
                }
            }
        }
        // HashMap order is arbitrary, so the sort below is what gives the oldest-first order the
        // chart relies on.
        sevenDayList.forEach {
            val value1 = it.value
            weekData.add(value1)
        }

        if (weekData.size > 1) {
            weekData.sortBy { it.start }
        }

        return weekData

    }

    fun loadMonthStepData(): ArrayMap<String, PlaybackProgress> {
        monthDataMap.clear()
        // Keeps records that start at or after the month start; a later record with the same
        // formatted date replaces an earlier one.
        val monthStartTime = DateUtil.getMonthStart()
        DateUtil.refresh()
        val value = stepBeanList.value
        value?.forEach {
            if (it.start >= monthStartTime) {
                val stepRecordBean = toStepRecordBean(it)
                monthDataMap[stepRecordBean.getDate()] = stepRecordBean
            }
        }
        return monthDataMap
    }


    fun refreshAllStepList() {
        GlobalScope.launch(Dispatchers.IO) {
            stepBeanList.postValue(DaoStepUtils.getInstance().queryAllStepList())
            loadSuccess.postValue(true)//两件事，第二件设置成功
        }
    }


    /**
     * currentDate moves only when the list is not empty, so with an empty list the month change is
     * detected again on the next call.
     */
    fun timeChangeRefreshDate() {
        val now = Calendar.getInstance()
        if (!TimeUtils.isSameMonth(now.timeInMillis, currentDate.timeInMillis)) {
            if (stepBeanList.value?.isNotEmpty() == true) {
                currentDate = now
                loadSuccess.postValue(true)
            }
        }
    }
}
