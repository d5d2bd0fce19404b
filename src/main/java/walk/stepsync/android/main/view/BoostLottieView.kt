/*
 * A Lottie animation view that reads a resource name from its XML attributes and, once inflated,
 * loads its animation from a stream opened for that name with a ".tx" suffix. The name is read in
 * init but used only in onFinishInflate, so changing mReSourceSrc after inflation does not change
 * what is loaded.
 */
package walk.stepsync.android.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.lottie.LottieAnimationView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import app.text.ResourceLoader
import walk.stepsync.android.R

class BoostLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {
    /**
     * Stays null when attribute 1 is absent, and then onFinishInflate loads nothing.
     */
    var mReSourceSrc: String? = null

    init {
        val attributes = getContext().obtainStyledAttributes(
            attrs, R.styleable.CustonResource, 0, 0
        )
        if (attributes.hasValue(1)) {
            mReSourceSrc = attributes.getString(1)
        }
        attributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val path = mReSourceSrc
        if (path != null) {
            val loader = ResourceLoader
            val animationStream = loader.openObbStream(getContext(), "$path.tx")
            // The resource name doubles as Lottie's cache key for the parsed composition.
            setAnimation(animationStream, path)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The touch is passed to the touch-detection utility first; only the superclass decides
        // the return value.
        DetectTouchUtils.viewOnTouch("com.airbnb.lottie", this, event)
        return super.dispatchTouchEvent(event)
    }
}
