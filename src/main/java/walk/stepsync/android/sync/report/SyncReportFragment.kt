/*
 * Shows monthly step totals from a SyncStepViewModel that is shared with the host activity. Each
 * resume asks the model to refresh its date. When loadSuccess emits true, the month's per-day map
 * goes to MonthRecordView with the model's current date. The same map is summed into the step,
 * distance, calorie and duration labels.
 */
package walk.stepsync.android.sync.report

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseFragment
import walk.stepsync.android.sync.home.SyncStepViewModel
import walk.stepsync.android.sync.view.MonthRecordView
import java.util.Locale
import java.util.concurrent.TimeUnit

class SyncReportFragment :BoostBaseFragment(R.layout.sync_report_fragment) {
    /**
     * The model is scoped to the activity, so fragments of the same activity share it; lazy
     * creation defers the lookup until first use, after attach.
     */
    val syncStepViewModel by lazy {
        ViewModelProvider(activity!!).get(SyncStepViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        syncStepViewModel.timeChangeRefreshDate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to the view's lifecycle; a false emission leaves every label
        // unchanged.
        syncStepViewModel.loadSuccess.observe(viewLifecycleOwner){
            if (it) {
                val data = syncStepViewModel.loadMonthStepData()
                requireView().findViewById<MonthRecordView>(R.id.monthRecordView).setRecords(data,syncStepViewModel.currentDate)
                // Played counts are totalled as steps and delays as milliseconds, both across
                // every day in the map.
                var playback = 0L
                var delay = 0L
                data.entries.forEach {
                    playback += it.value.getPlayed()
                    delay += it.value.getDelay()
                }
                requireView().findViewById<TextView>(R.id.sync_tv_step_count).text = playback.toString()

                // Distance is steps × 0.6 / 1000; for example, 5000 steps shows "3.00". The fixed
                // locale keeps a dot as the decimal separator.
                requireView().findViewById<TextView>(R.id.sync_tv_distance).text = String.format(Locale.CHINA,"%.2f",0.6f * playback /1000)
                // Calories are steps × 0.04 / 1000; for example, 5000 steps shows "0.20".
                requireView().findViewById<TextView>(R.id.sync_tv_kilocalorie).text = String.format(Locale.CHINA,"%.2f",0.04f * playback /1000)

                // For example, 230,400,000 ms gives 2 days, 16 hours and 0 minutes, which displays
                // as "2d16h".
                val days = TimeUnit.MILLISECONDS.toDays(delay);
                val hours = TimeUnit.MILLISECONDS.toHours(delay) % 24; // 64 hours % 24 gives 16 hours
                val minutes = TimeUnit.MILLISECONDS.toMinutes(delay) % 60;
                if (days > 0){
                    requireView().findViewById<TextView>(R.id.sync_tv_duration).text = String.format("%dd%dh",days,hours)
                } else if(hours > 0){
                    requireView().findViewById<TextView>(R.id.sync_tv_duration).text = String.format("%dh%dm",hours,minutes)
                }else if(minutes > 0){
                    requireView().findViewById<TextView>(R.id.sync_tv_duration).text = String.format("%dm",minutes)
                }
            }
        }

    }
}
