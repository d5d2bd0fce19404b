/*
 * Shows today's step count, goal progress, calories, distance and active time, a seven-day bar
 * chart, and the step-permission and sign-in states on the home screen. StepManager's todayRecord
 * LiveData drives the summary and also triggers a reload of all records in the activity-scoped
 * SyncStepViewModel. That model's loadSuccess signal then redraws the chart. A midnight alarm
 * broadcast, registered on the activity, and a date check in onResume both reload records when the
 * day rolls over. onViewCreated runs initView before initData because the observers set up in
 * initData read chartViews and the view's widgets.
 */
package walk.stepsync.android.sync.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import db.StepRecordHelper
import app.text.MidnightAlarmScheduler
import java.util.Locale
import app.boost.TimeUtils
import step.counter.walkboost.common.greendao.bean.StepRecordBean
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseFragment
import walk.stepsync.android.main.sign.BoostSignController
import walk.stepsync.android.step.sensor.StepManager
import walk.stepsync.android.sync.setting.SyncSettingActivity
import walk.stepsync.android.sync.view.CircleProgressBar
import walk.stepsync.android.sync.view.SyncSignInDialog
import walk.stepsync.android.sync.view.SyncStepChartItemView

class SyncHomeFragment : BoostBaseFragment(R.layout.sync_home_fragment) {

    private var currentStepBean: StepRecordBean? = null

    /**
     * Goal used by the last setStepLayout call; onResume compares it with the stored goal to
     * notice a change made elsewhere, such as in the settings screen.
     */
    private var currentTargetStep: Long = 0

    var chartViews: Array<SyncStepChartItemView?>? = null

    /**
     * Start of the day from the last todayRecord emission; it stays zero until the first emission,
     * and onResume skips its day check while it is zero.
     */
    private var todayTime: Long = 0

    /**
     * Guards unregisterReceiver, which throws for a receiver that is not registered, because both
     * onStop and onDestroyView may try to remove it.
     */
    private var receiverRegistered = false

    /**
     * Scoped to the activity, so the model and its loaded records outlive this fragment's view and
     * are shared with anything else in the same activity.
     */
    val syncStepViewModel: SyncStepViewModel by lazy {
        ViewModelProvider(activity!!).get(
            SyncStepViewModel::class.java
        )
    }

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // Any other action is ignored, so only the midnight alarm reloads the records and
            // makes sure today's record exists.
            if (action == MidnightAlarmScheduler.getAction()) {
                syncStepViewModel.refreshAllStepList()
                StepManager.getInstance().ensureTodayRecord()
            }
        }
    }

    fun initData() {
        // Each emission redraws the summary, reloads all records so the chart catches up, and
        // stores the day start for the rollover check in onResume.
        StepManager.getInstance().todayRecord.observe(viewLifecycleOwner) {
            currentStepBean = it
            setStepLayout(it)
            syncStepViewModel.refreshAllStepList()
            todayTime = it.start
        }

        // Reacts to every posted value, including the initial false, so the chart is drawn from
        // whatever list is loaded at that moment.
        syncStepViewModel.loadSuccess.observe(viewLifecycleOwner) {
            setChartLayout()
        }

        lifecycle.addObserver(BoostSignController)

        BoostSignController.signInToday.observe(viewLifecycleOwner) {
            // Each false emission opens a new dialog.
            if (!it) {
                val dialog = SyncSignInDialog(requireActivity())
                dialog.show()
            }
        }

        MidnightAlarmScheduler.scheduleMidnightAlarm()

        val filter = IntentFilter()
        filter.addAction(MidnightAlarmScheduler.getAction())
        activity?.let {
            // Not exported, so only broadcasts from this app reach the receiver; it is registered
            // on the activity context, which is why both unregister calls go through the activity.
            ContextCompat.registerReceiver(it, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            receiverRegistered = true
        }
    }

    fun initView() {
        view!!.findViewById<TextView>(R.id.tv_open_permission).setOnClickListener {
            initPermission(true)
        }
        view!!.findViewById<ImageView>(R.id.sync_iv_sign).setOnClickListener {
            SyncSignInDialog(requireActivity()).show()
        }
        view!!.findViewById<ImageView>(R.id.sync_iv_setting).setOnClickListener {
            SyncSettingActivity.start(requireActivity())
        }
        // Seven bars in layout order; setChartLayout fills them by index from an oldest-first
        // list, so item 1 is six days ago and item 7 is today.
        chartViews = arrayOf(
            view!!.findViewById<View>(R.id.sync_chart_item_1) as SyncStepChartItemView,
            view!!.findViewById<View>(R.id.sync_chart_item_2) as SyncStepChartItemView,
            view!!.findViewById<View>(R.id.sync_chart_item_3) as SyncStepChartItemView,
            view!!.findViewById<View>(R.id.sync_chart_item_4) as SyncStepChartItemView,
            view!!.findViewById<View>(R.id.sync_chart_item_5) as SyncStepChartItemView,
            view!!.findViewById<View>(R.id.sync_chart_item_6) as SyncStepChartItemView,
            view!!.findViewById<View>(R.id.sync_chart_item_7) as SyncStepChartItemView
        )
        setChartLayout()
    }

    fun setStepLayout(bean: StepRecordBean?) {

        val stepCount: Long = bean?.stepCount ?: 0

        currentTargetStep = StepRecordHelper.getTargetStep()

        // Example: 5000 steps give 0.04 * 5000 / 1000 = 0.2 for calories and 0.6 * 5000 / 1000 =
        // 3.0 for distance.
        val kalu: Float = 0.04f * stepCount / 1000
        val km: Float = 0.6f * stepCount / 1000

        val miTimes: Long = bean?.walkTime ?: 0

        // Percent of goal: 5000 steps against a 10000 goal gives 50.
        view!!.findViewById<CircleProgressBar>(R.id.sync_progress_bar)
            .setProgress(stepCount.toFloat() / currentTargetStep * 100)
        view!!.findViewById<TextView>(R.id.sync_tv_current_step).text = stepCount.toString()
        view!!.findViewById<TextView>(R.id.sync_tv_step_goal).text =
            getString(R.string.sync_home_step_goal, currentTargetStep)
        // A fixed locale keeps the decimal separator the same whatever the device language is.
        view!!.findViewById<TextView>(R.id.sync_tv_calories).text = "%.2f".format(Locale.CHINA, kalu)
        if (miTimes == 0L) {
            view!!.findViewById<TextView>(R.id.sync_tv_active_time)?.text = "0h0m"
        } else {
            // walkTime is in milliseconds: 5,400,000 gives 5400 s, then 1 hour and 90 - 60 = 30
            // minutes, shown as "1h30m"; leftover seconds are dropped.
            val totalSeconds = miTimes / 1000
            val hours = (totalSeconds / 3600).toInt()
            val minutes = (totalSeconds / 60 - hours * 60).toInt()
            view!!.findViewById<TextView>(R.id.sync_tv_active_time)?.text = "${hours}h${minutes}m"
        }
        view!!.findViewById<TextView>(R.id.sync_tv_miles).text = "%.2f".format(Locale.CHINA, km)
    }

    override fun onResume() {
        super.onResume()
        // A changed goal only needs a redraw of the cached record; otherwise a day change since
        // the last emission needs fresh records and a new today record.
        if (currentTargetStep != StepRecordHelper.getTargetStep()) {
            currentStepBean?.let {
                setStepLayout(it)
            }
        } else {
            // 跨天自检：如果 Activity 没重建但日期变了
            if (todayTime != 0L && !TimeUtils.isSameDay(
                    todayTime,
                    TimeUtils.getCurrentTimeMillis()
                )
            ) {
                syncStepViewModel.refreshAllStepList()
                StepManager.getInstance().ensureTodayRecord()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The receiver was registered on the activity, so it is removed there, once the activity
        // is finishing or this fragment's view is destroyed.
        if (activity?.isFinishing == true && receiverRegistered) {
            activity?.unregisterReceiver(receiver)
            receiverRegistered = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (receiverRegistered) {
            activity?.unregisterReceiver(receiver)
            receiverRegistered = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initPermission(false)
    }

    /**
     * true shows groups 1 and 3 and hides group 2, and false does the reverse; INVISIBLE keeps
     * their space, so the layout does not shift.
     */
    fun setStepPermissionView(check: Boolean) {
        view!!.findViewById<ConstraintLayout>(R.id.sync_step_group_1)
            .setVisibility(if (check) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<ConstraintLayout>(R.id.sync_step_group_2)
            .setVisibility(if (check) View.INVISIBLE else View.VISIBLE)
        view!!.findViewById<ConstraintLayout>(R.id.sync_step_group_3)
            .setVisibility(if (!check) View.INVISIBLE else View.VISIBLE)
    }

    /**
     * jump is true only for the tap on tv_open_permission; the startup call passes false, so the
     * second callback opens settings only when the user asked for it.
     */
    private fun initPermission(jump: Boolean) {
        if (StepManager.getInstance().isHadStepPermission()) {
            setStepPermissionView(true)
        } else {
            setStepPermissionView(false)
            // The grant result switches the groups right away, without waiting for a resume.
            StepManager.getInstance().requestPermission(this, { isGranted ->
                setStepPermissionView(isGranted)
            }, {
                if (jump) {
                    StepManager.getInstance().toSetting(getActivity())
                }
            });
        }
    }

    /**
     * 初始化柱状图布局和数据
     */
    private fun setChartLayout() {
        val sevenDayStepBeans = syncStepViewModel.getSevenDayStepBeans()
        // 计算最大步数
        var maxSteps = 0L
        // The largest day of the week scales all bars.
        for (bean in sevenDayStepBeans) {
            if (bean.stepCount > maxSteps) {
                maxSteps = bean.stepCount
            }
        }

        // 设置每个日期项的数据
        for (index in sevenDayStepBeans.indices) {
            val bean = sevenDayStepBeans[index]
            // 设置日期和步数
            chartViews?.get(index)?.bean = bean
            // 设置柱状图高度百分比
            val heightPercent = if (maxSteps > 0) {
                bean.stepCount.toFloat() / maxSteps
            } else {
                0f
            }
            chartViews?.get(index)?.barHeightPercent = heightPercent
        }
    }
}
