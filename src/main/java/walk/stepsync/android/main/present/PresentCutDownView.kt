/*
 * Text view that shows the time left in a 30-day window starting at
 * PresentGiftRepository.giftFirstTime, written as zero-padded days, hours, minutes and seconds.
 * The remaining time is clamped at zero, so the text stops at all zeros. Each draw rebuilds the
 * text and invalidates the view, so the countdown keeps refreshing while the view is shown.
 */
package walk.stepsync.android.main.present

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.boost.TimeUtils

class PresentCutDownView : AppCompatTextView {
    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {}

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Counts down 30 days from the first visit to the gift screen
        setText(timeCutDown((2592000000L - (System.currentTimeMillis() - PresentGiftRepository.giftFirstTime)).coerceAtLeast(0L)))
        // Invalidating from onDraw schedules another draw, which keeps the seconds ticking without
        // a timer.
        invalidate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        invalidate()
    }

    /**
     * Each unit is the remainder left after the larger units. If the TimeUtils constants are
     * milliseconds per day, hour and minute, 90061000 gives "01d 01h 01m 01s". Padding only
     * applies below 10, so 123 days prints as "123d".
     */
    fun timeCutDown(timeLeftMillis: Long): String {
        val dayDown = timeLeftMillis / TimeUtils.millisPerDay
        val hours = timeLeftMillis % TimeUtils.millisPerDay / TimeUtils.millisPerHour
        val minutes = timeLeftMillis % TimeUtils.millisPerDay % TimeUtils.millisPerHour / TimeUtils.millisPerMinute
        val seconds = timeLeftMillis % TimeUtils.millisPerDay % TimeUtils.millisPerHour % TimeUtils.millisPerMinute / 1000
        var dayStr = dayDown.toString()
        var hourStr = hours.toString()
        var minuteStr = minutes.toString()
        var secondStr = seconds.toString()
        if (dayDown < 10) dayStr = "0$dayDown"
        if (hours < 10) hourStr = "0$hours"
        if (minutes < 10) minuteStr = "0$minutes"
        if (seconds < 10) secondStr = "0$seconds"
        return dayStr + "d " + hourStr + "h " + minuteStr + "m " + secondStr + "s"
    }
}
