/*
 * Settings screen whose goal row opens a popup listing fixed step goals; choosing one stores it
 * through StepRecordHelper.setTargetStep and updates the row's text. Height and weight fields are
 * loaded from SpUtils with defaults of 170 and 60 in onCreate and written back on each onPause.
 */
package walk.stepsync.android.sync.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.boost.SpUtils
import db.StepRecordHelper
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseActivity

/**
 * Sync settings: the daily step goal, picked from SyncSettingPopupWindow and stored through
 * StepRecordHelper, plus height and weight, kept when the screen closes.
 */
class SyncSettingActivity : BoostBaseActivity() {

    /**
     * Popup positions index into this list, so its order is both the order shown and the value
     * stored.
     */
    private val goals = listOf(3000, 5000, 6000, 8000, 10000, 12000, 15000, 20000)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sync_act_setting)
        findViewById<View>(R.id.iv_sync_setting_back).setOnClickListener { finish() }
        // The layout must tag this TextView with GOAL_TAG, otherwise the lookup returns null and
        // the next line fails.
        val goalText = findViewById<View>(R.id.layout_sync_setting_step_select)
            .findViewWithTag<TextView>(GOAL_TAG)
        goalText.text = StepRecordHelper.getTargetStep().toString()
        findViewById<View>(R.id.layout_sync_setting_step_select).setOnClickListener { anchor ->
            val popup = SyncSettingPopupWindow(this, goals)
            popup.onItemSelected = { position ->
                StepRecordHelper.setTargetStep(goals[position].toLong())
                goalText.text = goals[position].toString()
            }
            // Makes the popup as wide as the row it drops from.
            popup.width = anchor.width
            popup.showAsDropDown(anchor)
        }
        findViewById<EditText>(R.id.et_sync_setting_height).setText(SpUtils.getInt2(KEY_HEIGHT, 170).toString())
        findViewById<EditText>(R.id.et_sync_setting_weight).setText(SpUtils.getInt2(KEY_WEIGHT, 60).toString())
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, not only on close; empty or non-numeric text leaves the stored
        // value unchanged.
        findViewById<EditText>(R.id.et_sync_setting_height).text.toString().toIntOrNull()?.let { SpUtils.putInt2(KEY_HEIGHT, it) }
        findViewById<EditText>(R.id.et_sync_setting_weight).text.toString().toIntOrNull()?.let { SpUtils.putInt2(KEY_WEIGHT, it) }
    }

    companion object {
        const val GOAL_TAG = "sync_setting_goal"
        private const val KEY_HEIGHT = "sync_int_height"
        private const val KEY_WEIGHT = "sync_int_weight"

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SyncSettingActivity::class.java))
        }
    }
}
