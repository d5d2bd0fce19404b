/*
 * A reward bar whose arrow sweeps back and forth until a random multiplier is drawn, then glides
 * to that multiplier's segment and confirms it. boostSlideAnimation starts the endless sweep,
 * randomSelectPosition draws the target and either stops at once or defers the stop to the next
 * reversal, and doStopAnim cancels the sweep and runs the settling move. arrowOrientation, flipped
 * on each reversal, decides the direction of both the stop check and the settling move. The
 * listener hears the multiplier under the arrow on each frame and the chosen one when the settle
 * ends.
 */
package walk.stepsync.android.main.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Range
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.random.Random
import walk.stepsync.android.R
import kotlin.math.max

class BoostRewardBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var slideAnimator: ObjectAnimator? = null
    /**
     * Filled once in onFinishInflate; each entry pairs two mirrored segments, or the centre one
     * twice, under one multiplier.
     */
    private val beans: ArrayList<RewardBarTarget> = arrayListOf()
    private var targetBean: RewardBarTarget? = null
    /**
     * 0 while the sweep runs toward larger x, as the first sweep does, 1 on the way back; only
     * onAnimationRepeat changes it and nothing resets it.
     */
    private var arrowOrientation = 0
    /**
     * Set when the target lies behind the arrow; the next reversal clears it and calls doStopAnim.
     */
    private var isPendingToStop: Boolean = false
    var listener: MultipleListener? = null

    /**
     * Returns the first entry whose left or right segment spans the arrow's horizontal centre, in
     * parent-relative coordinates; null while the arrow is between segments.
     */
    private fun getCurrentTarget(): RewardBarTarget? {
        val currentX = findViewById<ImageView>(R.id.iv_arrow)!!.x + findViewById<ImageView>(R.id.iv_arrow)!!.width / 2f
        for (bean in this.beans) {
            val left = bean.leftView!!
            if (currentX >= left.left && currentX <= left.right) {
                return bean
            }
            val right = bean.rightView!!
            if (currentX >= right.left && currentX <= right.right) {
                return bean
            }
        }
        return null
    }

    /**
     * Call after layout, since the sweep length is bar width minus arrow width read here. A second
     * call while a sweep exists does nothing; stopAnimation clears it so a new one can start.
     */
    fun boostSlideAnimation() {
        if (this.slideAnimator == null) {
            val anim = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.iv_arrow)!!, "translationX", findViewById<ImageView>(R.id.iv_arrow)!!.x,
                findViewById<ImageView>(R.id.iv_arrow)!!.x + findViewById<LinearLayout>(R.id.ll_bar)!!.width
                        - findViewById<ImageView>(R.id.iv_arrow)!!.width
            )
            // With REVERSE and INFINITE, each repeat is a change of direction, which
            // onAnimationRepeat relies on.
            anim.repeatCount = ObjectAnimator.INFINITE
            anim.repeatMode = ObjectAnimator.REVERSE
            anim.duration = 1000L
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                    // The flip comes before the pending check so doStopAnim sees the new
                    // direction.
                    this@BoostRewardBarView.arrowOrientation =
                        if (this@BoostRewardBarView.arrowOrientation == 0) 1 else 0

                    if (this@BoostRewardBarView.isPendingToStop) {
                        this@BoostRewardBarView.isPendingToStop = false
                        this@BoostRewardBarView.doStopAnim()
                    }
                }
            })

            anim.addUpdateListener {
                val target = this.getCurrentTarget()
                if (target != null) {
                    this.listener?.onMultipleChanged(target.multiple)
                }
            }
            anim.start()
            this.slideAnimator = anim
        }
    }

    /**
     * Does nothing until randomSelectPosition sets targetBean. The move is the larger signed
     * distance to the two segment centres in the current direction: moving right with the arrow
     * centre at 100 and centres at 40 and 260 gives max(-60, 160) = 160, landing on the right
     * centre; moving left gives max(60, -160) = 60, landing on the left one.
     */
    fun doStopAnim() {
        if (this.targetBean != null) {
            // The sweep is cancelled first so two animators don't drive translationX at once.
            this.stopAnimation()
            val currentX = findViewById<ImageView>(R.id.iv_arrow)!!.x + findViewById<ImageView>(R.id.iv_arrow)!!.width / 2f
            val leftX = this.targetBean!!.leftView!!.left + this.targetBean!!.leftView!!.width / 2f
            val rightX = this.targetBean!!.rightView!!.left + this.targetBean!!.rightView!!.width / 2f
            val anim: ObjectAnimator
            if (this.arrowOrientation == 0) {
                val move = max(leftX - currentX, rightX - currentX)
                anim =
                    ObjectAnimator.ofFloat(
                        findViewById<ImageView>(R.id.iv_arrow)!!,
                        "translationX",
                        findViewById<ImageView>(R.id.iv_arrow)!!.x,
                        findViewById<ImageView>(R.id.iv_arrow)!!.x + move
                    )
            } else {
                val move = max(currentX - leftX, currentX - rightX)
                anim =
                    ObjectAnimator.ofFloat(
                        findViewById<ImageView>(R.id.iv_arrow)!!,
                        "translationX",
                        findViewById<ImageView>(R.id.iv_arrow)!!.x,
                        findViewById<ImageView>(R.id.iv_arrow)!!.x - move
                    )
            }
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 1000
            anim.addUpdateListener {
                val target = this.getCurrentTarget()
                if (target != null) {
                    this.listener?.onMultipleChanged(target.multiple)
                }
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                // Confirms the target's multiple, not whichever segment the arrow last crossed.
                override fun onAnimationEnd(animation: Animator) {
                    if (this@BoostRewardBarView.targetBean != null) {
                        this@BoostRewardBarView.listener?.onMultipleConfirm(this@BoostRewardBarView.targetBean!!.multiple)
                    }
                }
            })
            anim.start()
        }
    }

    /**
     * The layout must hold tv_rect_1 to tv_rect_7, or the !! lookups in getCurrentTarget and
     * doStopAnim can throw.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Pairs 1/7, 2/6 and 3/5 mirror each other around tv_rect_4, so each multiplier has a
        // segment on both sides of the centre.
        val bean1 = RewardBarTarget().apply {
            multiple = 2
            leftView = this@BoostRewardBarView.findViewById<BoostImageView>(R.id.tv_rect_1)
            rightView = this@BoostRewardBarView.findViewById<BoostImageView>(R.id.tv_rect_7)
            range = Range(1, 50)
        }
        this.beans.add(bean1)

        val bean2 = RewardBarTarget().apply {
            multiple = 3
            leftView = this@BoostRewardBarView.findViewById<BoostImageView>(R.id.tv_rect_2)
            rightView = this@BoostRewardBarView.findViewById<BoostImageView>(R.id.tv_rect_6)
            range = Range(51, 80)
        }
        this.beans.add(bean2)

        val bean3 = RewardBarTarget().apply {
            multiple = 4
            leftView = this@BoostRewardBarView.findViewById<BoostImageView>(R.id.tv_rect_3)
            rightView = this@BoostRewardBarView.findViewById<BoostImageView>(R.id.tv_rect_5)
            range = Range(81, 100)
        }
        this.beans.add(bean3)

        val bean4 = RewardBarTarget().apply {
            multiple = 100
            leftView = this@BoostRewardBarView.findViewById<BoostImageView>(R.id.tv_rect_4)
            rightView = this@BoostRewardBarView.findViewById<BoostImageView>(R.id.tv_rect_4)
            range = Range(0, 0)
        }
        this.beans.add(bean4)
    }

    fun randomSelectPosition() {
        // The draw is 1 to 100 inclusive, so by the ranges set in onFinishInflate ×2 takes 50
        // values, ×3 takes 30 and ×4 takes 20.
        val randomInt = Random.nextInt(1, 101)
        for (bean in this.beans) {
            if (bean.range.contains(randomInt)) {
                this.targetBean = bean
                break
            }
        }
        if (this.targetBean != null) {
            val currentX = findViewById<ImageView>(R.id.iv_arrow)!!.x + findViewById<ImageView>(R.id.iv_arrow)!!.width / 2f
            val leftX = this.targetBean!!.leftView!!.left + this.targetBean!!.leftView!!.width / 2f
            val rightX = this.targetBean!!.rightView!!.left + this.targetBean!!.rightView!!.width / 2f
            // If either target centre still lies ahead in the current direction, doStopAnim can
            // reach it now; otherwise the stop waits until the sweep turns around.
            if (this.arrowOrientation == 0) {
                if (leftX > currentX || rightX > currentX) {
                    this.doStopAnim()
                } else {
                    this.isPendingToStop = true
                }
            } else {
                if (leftX < currentX || rightX < currentX) {
                    this.doStopAnim()
                } else {
                    this.isPendingToStop = true
                }
            }
        }
    }

    /**
     * arrowOrientation and isPendingToStop are left as they are.
     */
    fun stopAnimation() {
        this.slideAnimator?.cancel()
        this.slideAnimator = null
    }

    /**
     * onMultipleChanged can fire on every animation frame and repeat a value; onMultipleConfirm
     * fires when the settling animation ends.
     */
    interface MultipleListener {
        fun onMultipleChanged(multiple: Int)
        fun onMultipleConfirm(multiple: Int)
    }

    /**
     * All defaults are replaced in onFinishInflate.
     */
    class RewardBarTarget {
        var leftView: View? = null
        var rightView: View? = null
        var multiple: Int = 1
        var range: Range<Int> = Range(1, 10)
    }
}
