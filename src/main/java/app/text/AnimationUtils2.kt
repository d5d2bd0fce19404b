package app.text

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

/**
 * Animations of the home tab: the claim button's endless "breathing" and the counters that run up
 * to a new value.
 */
object AnimationUtils2 {

    /** Scales [view] between 1.0 and 1.08 and back, forever; started and stopped by the caller. */
    @JvmStatic
    fun getBreathAnim(view: View): Animator {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.08f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
        }
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.08f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
        }
        return AnimatorSet().apply {
            duration = 1200L
            playTogether(scaleX, scaleY)
        }
    }

    /** Counts the text of [textView] from [from] to [to]; it ends showing [to]. */
    @JvmStatic
    fun animateNumber(textView: TextView, from: Int, to: Int) {
        ValueAnimator.ofInt(from, to).apply {
            duration = 800L
            addUpdateListener { textView.text = "${it.animatedValue}" }
            start()
        }
    }
}
