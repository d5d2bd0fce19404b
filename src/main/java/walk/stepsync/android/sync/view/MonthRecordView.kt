/*
 * Draws one month as a calendar grid. Each day gets a gray ring, a progress arc when it has a
 * record, and its day number in the centre. setRecords replaces the records and switches to the
 * month of the given date. It then recomputes the first day's column and the row count before
 * asking for layout and a redraw. onMeasure derives a square cell from a seventh of the width and
 * sizes the height to the rows. onDraw walks the days left to right, wrapping to the next row
 * after each seventh column.
 */
package walk.stepsync.android.sync.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import app.playback.PlaybackProgress
import db.DateUtil
import app.boost.ScreenUtils
import app.boost.TimeUtils
import walk.stepsync.android.R
import java.util.Calendar

class MonthRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Keys come from DateUtil.getDateKey for each day; a day with no entry gets only the gray
     * ring.
     */
    private val recordMap = ArrayMap<String, PlaybackProgress>()

    private var weekCount = 5
    private val daysPerWeek = 7
    /**
     * Shows the current month until setRecords supplies another date.
     */
    private var startDayOfMonth = TimeUtils.getMonthStart()
    /**
     * Column, 0 to 6, of day 1, counted from DateUtil's week-start day.
     */
    private var firstDayOffset = 0

    private val strokeWidth = ScreenUtils.dpToPx(3f).toFloat()
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = resources.getColor(R.color.sync_report_item_text)
        isFakeBoldText = true
        textSize = ScreenUtils.dpToPx(16f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    private val grayPaint = Paint().apply {
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        strokeWidth = this@MonthRecordView.strokeWidth
        color = resources.getColor(R.color.sync_report_item_circle_gray)
    }
    /**
     * Copying grayPaint keeps its stroke settings; only the colour changes.
     */
    private val bluePaint = Paint(grayPaint).apply {
        color = resources.getColor(R.color.sync_report_item_circle_blue)
    }
    private val greenPaint = Paint(grayPaint).apply {
        color = resources.getColor(R.color.sync_report_item_circle_green)
    }

    /**
     * Zero until the first measure pass.
     */
    private var cellSize = 0
    private var circleRadius = ScreenUtils.dpToPx(17f).toFloat()
    private val circleRect = RectF()

    init {
        updateLayoutMetrics()
    }

    // Column of the month's first day and the number of week rows needed
    private fun updateLayoutMetrics() {
        val monthWeekOfDays = startDayOfMonth.get(Calendar.DAY_OF_WEEK)
        val currentWeekOfDay = DateUtil.getFirstDayOfWeek(startDayOfMonth).get(Calendar.DAY_OF_WEEK)

        // For example, with a Monday week start (DAY_OF_WEEK 2), a month starting on Sunday (1)
        // gives 1 + 5 = 6, the last column, and one starting on Wednesday (4) gives 2.
        firstDayOffset = if (monthWeekOfDays < currentWeekOfDay) {
            monthWeekOfDays + (7 - currentWeekOfDay)
        } else {
            monthWeekOfDays - (currentWeekOfDay)
        }
        // Ceiling division: 31 days with offset 6 gives 43 / 7 = 6 rows, and 28 days with offset 0
        // gives 34 / 7 = 4 rows.
        weekCount = (DateUtil.getDaysInMonth(startDayOfMonth) + firstDayOffset + (daysPerWeek - 1)) / daysPerWeek
    }

    fun setRecords(recordArray: ArrayMap<String, PlaybackProgress>,currentDate: Calendar) {
        recordMap.clear()
        recordMap.putAll(recordArray)
        startDayOfMonth = DateUtil.getStartOfMonth(currentDate)
        updateLayoutMetrics()
        // The row count can change with the month, which changes the measured height; the records
        // are drawn again even when it does not.
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var week = 0
        var weekOfDay = firstDayOffset
        // Cloned so that stepping through the days does not move startDayOfMonth.
        val tempCalendar = startDayOfMonth.clone() as Calendar
        for (day in 1..DateUtil.getDaysInMonth(startDayOfMonth)) {
            val record = recordMap[DateUtil.getDateKey(tempCalendar)]

            // For example, with cellSize 100 and column 3, cx is 350.
            val cx = cellSize * weekOfDay + cellSize / 2f
            val cy = cellSize * week + cellSize / 2f
            canvas.drawCircle(cx, cy, circleRadius, grayPaint)

            circleRect.left = cx - circleRadius
            circleRect.right = cx + circleRadius
            circleRect.top = cy - circleRadius
            circleRect.bottom = cy + circleRadius
            record?.let {
                /**
                 * Below full progress the arc is blue, and at 1.0 or above it is green. The sweep
                 * starts at 90°, the bottom of the ring, and runs clockwise for 360° × progress.
                 */
                val use = it.getProgress() < 1.0f
                canvas.drawArc(circleRect, 90f, 360f * it.getProgress(), false, if (use) bluePaint else greenPaint)
            }
            // ascent is negative and descent positive, so subtracting half their sum lowers the
            // baseline until the text is centred on cy.
            val offsetY = textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent
            canvas.drawText(
                "$day", cx, cy - offsetY / 2, textPaint
            )

            weekOfDay++
            week += weekOfDay / daysPerWeek
            weekOfDay %= (daysPerWeek)

            tempCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        cellSize = measuredWidth / daysPerWeek

        // For example, a width of 700 gives cells of 100; with 5 rows the height is 500 plus the
        // bottom padding.
        setMeasuredDimension(widthMeasureSpec, cellSize * weekCount + paddingBottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
