/*
 * Draws one drink-reminder slot. Its cup icon, time text and background depend on a numeric state
 * and on how far the clock is past a start time, measured against a ten-minute window.
 * setDrinkState picks one of four layouts. It may call the listener at once, or post a runnable
 * that calls it later. Each setter cancels its own pending runnable before posting. Detaching
 * cancels both runnables and drops the listener.
 */
package walk.stepsync.android.sync.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.boost.LogUtils
import app.boost.TimeUtils
import walk.stepsync.android.R
import java.text.SimpleDateFormat
import java.util.Date

class SyncDrinkItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Used only in log output.
     */
    private var position = 0

    interface OnTimeChangeStateListener {
        fun onEmptyState()
        fun onAddWaterState()
    }

    var onTimeChangeStateListener:OnTimeChangeStateListener? = null
    /**
     * Length of the active window: 600000 ms.
     */
    private val TEN_MINUTES = 10 * 60 * 1000L

    /**
     * runnable1 reports onAddWaterState and is timed for the end of the window. runnable2 reports
     * onEmptyState and is timed for the start time.
     */
    private val runnable1 = Runnable {
        addStateChangeToAdState()
    }
    private val runnable2 = Runnable {
        emptyStateChangeToAddState()

    }

    private fun addStateChangeToAdState(){
        onTimeChangeStateListener?.onAddWaterState()
    }

    private fun emptyStateChangeToAddState(){
        onTimeChangeStateListener?.onEmptyState()

    }


    private fun setAddStateLayout(){
        this.findViewById<ImageView>(R.id.sync_drink_iv_cup).setImageResource(R.drawable.sync_cup_state_waiting)
        this.findViewById<TextView>(R.id.sync_drink_tv_time).alpha = 1.0f
        this.findViewById<TextView>(R.id.sync_drink_tv_time).setTextColor(context.resources.getColor(R.color.sync_drink_item_text_color_highlight,null))
        this.setBackgroundResource(R.drawable.sync_drink_item_bg_highlight)
    }

    private fun setEmptyStateLayout(){
        this.findViewById<ImageView>(R.id.sync_drink_iv_cup).setImageResource(R.drawable.sync_cup_state_lock)
        this.findViewById<TextView>(R.id.sync_drink_tv_time).alpha = 0.4f
        this.findViewById<TextView>(R.id.sync_drink_tv_time).setTextColor(context.resources.getColor(R.color.sync_drink_item_text_color_one,null))
        this.setBackgroundResource(R.drawable.sync_drink_item_bg)
    }
    private fun setHadDrinkStateLayout(){
        this.findViewById<ImageView>(R.id.sync_drink_iv_cup).setImageResource(R.drawable.sync_cup_state_drunk)
        this.findViewById<TextView>(R.id.sync_drink_tv_time).alpha = 1.0f
        this.findViewById<TextView>(R.id.sync_drink_tv_time).setTextColor(context.resources.getColor(R.color.sync_drink_item_text_color_three,null))

        this.setBackgroundResource(R.drawable.sync_drink_item_2_bg)
    }
    private fun setRewardAdStateLayout(){
        this.findViewById<ImageView>(R.id.sync_drink_iv_cup).setImageResource(R.drawable.sync_cup_state_miss)
        this.findViewById<TextView>(R.id.sync_drink_tv_time).alpha = 1.0f
        this.findViewById<TextView>(R.id.sync_drink_tv_time).setTextColor(context.resources.getColor(R.color.sync_drink_item_text_color_two,null))
        this.setBackgroundResource(R.drawable.sync_drink_item_2_bg)
    }
    /**
     * Clearing both callbacks and the listener stops any timer from firing after detach. A
     * reattached view needs a new listener and a new setDrinkState call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onTimeChangeStateListener =null
        removeCallbacks(runnable1)
        removeCallbacks(runnable2)
    }
    /**
     * currentTimeA is the start time in epoch milliseconds; timeB is only the displayed text.
     * Example for state 10: a start 4 minutes ago gives an elapsed 240000 ms, which falls in
     * 0..599999. The add layout shows, the listener gets onEmptyState, and runnable1 is posted for
     * 600000 - 240000 = 360000 ms, but only if a listener is set. At ten minutes or more, the
     * reward layout shows and onAddWaterState fires at once. A future start shows the empty layout
     * and runnable2 waits until the start time.
     */
    fun setDrinkState(position: Int, state: Int, currentTimeA: Long,  timeB: String){
        this.position =position
        val currentTime = TimeUtils.getCurrentTimeMillis()
        LogUtils.logError("young","position:${this.position}--state:$state--time:${timestampToDate(currentTimeA)}--timeB:${timeB}--currentTime:${timestampToDate(currentTime)}" +
                "--sub:${currentTime-currentTimeA in 0..TEN_MINUTES-1}")
        when(state){
            10 -> {
                if (currentTime- currentTimeA >= TEN_MINUTES) {
                    setRewardAdStateLayout()
                    LogUtils.logError("young","------------11111")
                    onTimeChangeStateListener?.let {
                        LogUtils.logError("young","------------222222")

                        it.onAddWaterState()
                    }
                }else if(currentTime- currentTimeA in 0..TEN_MINUTES-1){
                    setAddStateLayout()
                    onTimeChangeStateListener?.let {
                        LogUtils.logError("young","position:${position}--cupAddWater")
                        it.onEmptyState()
                        setTimeOutAddWater(TEN_MINUTES- (currentTime- currentTimeA))
                    }
                }else{
                    setEmptyStateLayout()
                    setTimeOutEmpty(currentTimeA - currentTime)
                }
            }
            // For state 11, a future start gives a negative elapsed value. That value falls
            // outside the window and lands in the reward branch.
            11 -> {
                if (currentTime- currentTimeA in 0..TEN_MINUTES-1){
                    setAddStateLayout()
                    setTimeOutAddWater(TEN_MINUTES- (currentTime- currentTimeA))
                }else{
                    setRewardAdStateLayout()
                    if(onTimeChangeStateListener !=null) addStateChangeToAdState()
                }
            }
            12 -> {
                setRewardAdStateLayout()
            }
            13 -> {
                setHadDrinkStateLayout()
            }
        }

        // The time text is set for every state, including values outside 10..13, which leave the
        // layout unchanged.
        this.findViewById<TextView>(R.id.sync_drink_tv_time).text = timeB


    }
    /**
     * Removing first keeps at most one pending runnable1, so repeated calls replace the timer
     * instead of stacking it.
     */
    fun setTimeOutAddWater(time: Long) {
        this.removeCallbacks(runnable1)
        this.postDelayed(runnable1, time)
    }
    fun setTimeOutEmpty(time: Long) {
        this.removeCallbacks(runnable2)
        LogUtils.logError("young","position:${position}--setTimeOutEmpty:${time}")
        this.postDelayed(runnable2, time)
    }

    fun timestampToDate(timestamp: Long): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            val date = Date(timestamp)
            dateFormat.format(date)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            ""
        }
    }

}
