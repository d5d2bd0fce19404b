/*
 * Shows one day's step record as a chart column: setting bean fills the step and date labels and
 * picks today's or other days' colors, while setting barHeightPercent resizes the bar image
 * against a full height of 167dp. The two setters work independently, so callers set both. Child
 * views are looked up on every update, so the children with these ids must already be present
 * before either setter runs.
 */
package walk.stepsync.android.sync.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.boost.ScreenUtils
import app.boost.TimeUtils
import kotlin.math.roundToInt
import step.counter.walkboost.common.greendao.bean.StepRecordBean
import walk.stepsync.android.R

class SyncStepChartItemView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    )

    private val barFullHeight =
        ScreenUtils.dpToPx(167f)

    var barHeightPercent = 0f
        set(value) {
            field = value
            updateBarHeight()
        }

    /**
     * Example: 0.5 gives half of 167dp, about 83.5dp, and 0.02 is raised to the 5% floor, about
     * 8.35dp; values above 1 are not capped.
     */
    private fun updateBarHeight() {
        // The bar never gets shorter than 5% of its full height
        val minHeight = barFullHeight * 0.05f
        val height = (barFullHeight * barHeightPercent).coerceAtLeast(minHeight)
        findViewById<ImageView>(R.id.sync_iv_bar).apply {
            // Assigning layoutParams back, instead of only changing the height, makes the view
            // request a new layout.
            layoutParams = layoutParams.also {
                it.height = height.roundToInt()
            }
        }
    }

    var bean: StepRecordBean? = null
        set(value) {
            field = value
            updateView()
        }

    private fun updateView() {
        // A null bean leaves the earlier labels and colors as they were.
        val bean = bean ?: return
        findViewById<TextView>(R.id.sync_tv_step).text = bean.stepCount.toString()
        val curTime = System.currentTimeMillis()
        val dayStart = TimeUtils.getDayStart(curTime)
        // Today is found by exact equality with the start of the current day, so a record whose
        // start is not on the day boundary shows as another day.
        if (bean.start == dayStart) {
            val color = Color.parseColor("#53CBC6")
            findViewById<TextView>(R.id.sync_tv_date).setText(R.string.today)
            findViewById<TextView>(R.id.sync_tv_date).setTextColor(color)
            findViewById<TextView>(R.id.sync_tv_step).setTextColor(color)
            findViewById<ImageView>(R.id.sync_iv_bar).setImageResource(R.drawable.sync_home_bar_today)
        } else {
            findViewById<TextView>(R.id.sync_tv_date)
                .setText(TimeUtils.formatDate(bean.start, "MM.dd"))
            findViewById<TextView>(R.id.sync_tv_date).setTextColor(Color.parseColor("#ABB3BB"))
            findViewById<TextView>(R.id.sync_tv_step).setTextColor(Color.parseColor("#7DCFF9"))
            findViewById<ImageView>(R.id.sync_iv_bar).setImageResource(R.drawable.sync_home_bar_other_days)
        }
    }
}
