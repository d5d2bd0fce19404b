/*
 * Overlay view that flies gift icons in four chained animator stages. Each icon fades in at start,
 * moves to center shifted right by half the icon size, moves to mid while turning upright, and
 * then slides to end. Each flight is an AnimBean in beans: its animators change the bean's fields
 * and invalidate, and onDraw paints every bean. Several flights can overlap. The view takes
 * touches only while flights run, and it hides once the last bean is removed. onFinishInflate must
 * run first, because it loads the icon and its size.
 */
package walk.stepsync.android.main.present

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import kotlin.random.Random
import walk.stepsync.android.R

class PresentProgressAnimView : View {
    /**
     * These hold the gift icon's pixel size from onFinishInflate, not the view's own size, and
     * they shadow View's width and height inside this class.
     */
    private var width = 0
    private var height = 0

    private var giftDrawable: Drawable? = null

    /**
     * Sets the touch flag to the argument but makes the view VISIBLE in either case.
     */
    private fun show(show: Boolean) {
        visible = show
        visibility = View.VISIBLE
    }
    /**
     * Called when each flight ends. The view hides only when no beans remain, so overlapping
     * flights keep drawing.
     */
    fun hideIfIdle() {
        if (beans.isEmpty()) {
            visibility = INVISIBLE
            visible = false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false reports touches as unhandled while no flight runs, so they reach the
        // views underneath.
        return if (!visible) false else super.dispatchTouchEvent(ev)
    }

    /**
     * Per-flight drawing state. isVisible has a private setter and nothing here changes it, so
     * every bean is drawn.
     */
    class AnimBean {
         var alpha : Float = 0f
         var rotation : Float = 0f
        var isVisible : Boolean = true
        private set
         var x : Float = 0f
         var y : Float = 0f
    }

    /**
     * Beans are added when a flight starts and removed when its last stage ends.
     */
    private val beans = ArrayList<AnimBean>()
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    private var visible : Boolean = false

    /**
     * Each IntArray is an x, y pair in the coordinates onDraw maps beans from. finishCallback may
     * be null.
     */
    fun playGiftFlight(
            start: IntArray,
            center: IntArray,
            mid: IntArray,
            end: IntArray,
            finishCallback: (() -> Unit)?) {
        // For example, an icon size of 60 and a center of (500, 300) give centerLoc (530, 300).
        val centerLoc = intArrayOf(center[0] + width / 2, center[1])
        show(true)
        // nextInt(15) yields 0..14, so the delay is 30 to 450 ms in steps of 30, which staggers
        // flights started together.
        val delay = (30 * (Random.nextInt(15) + 1)).toLong()
        // This offset from start to centerLoc is fixed here and drives stage two.
        val dxO = centerLoc[0] - start[0]
        val dyO = centerLoc[1] - start[1]
        val bean = AnimBean().apply {
            x = start[0].toFloat()
            y = start[1].toFloat()
        }
        beans.add(bean)
        // Stage one keeps the icon at start and fades it in over 400 ms.
        val anim = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(400)
        anim.addUpdateListener { updateBean(bean, start, this, it) }
        anim.addListener(object : AnimatorListenerAdapter() {
            // Stage two resets the bean to start, tilted -135 degrees and fully opaque, then moves
            // it to centerLoc over 1000 ms.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                invalidate()
                bean.x = start[0].toFloat()
                bean.y = start[1].toFloat()
                bean.rotation = -135f
                bean.alpha = 1f
                val x0 = bean.x
                val y0 = bean.y
                val a2 = ValueAnimator.ofFloat(0f, 1f)
                a2.interpolator = DecelerateInterpolator()
                a2.duration = 1000
                a2.addUpdateListener {
                    // animatedFraction is already interpolated, so with dxO = 100 the icon is 50
                    // px along before half the second has passed.
                    bean.x = x0 + it.animatedFraction * dxO
                    bean.y = y0 + it.animatedFraction * dyO
                    invalidate()
                }
                a2.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        invalidate()
                        bean.x = centerLoc[0].toFloat()
                        bean.y = centerLoc[1].toFloat()
                        bean.rotation = -135f
                        bean.alpha = 1f
                        val sx = bean.x
                        val sy = bean.y
                        // Stage three moves from centerLoc to mid over 700 ms.
                        val a3 = ValueAnimator.ofFloat(0f, 1f)
                        a3.interpolator = DecelerateInterpolator()
                        a3.duration = 700
                        a3.addUpdateListener {
                            bean.x = sx + it.animatedFraction * (mid[0] - centerLoc[0])
                            bean.y = sy + it.animatedFraction * (mid[1] - centerLoc[1])
                            // The rotation runs from -90 to 0; a fraction of 0.5 gives -45.
                            bean.rotation = -90 + it.animatedFraction * 90 + 0f
                            invalidate()
                        }
                        a3.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                invalidate()
                                bean.x = mid[0].toFloat()
                                bean.y = mid[1].toFloat()
                                bean.rotation = 0f
                                bean.alpha = 1f
                                val sx2 = bean.x
                                val sy2 = bean.y
                                // Stage four slides the upright icon from mid to end over 700 ms.
                                val a4 = ValueAnimator.ofFloat(0f, 1f)
                                a4.interpolator = DecelerateInterpolator()
                                a4.duration = 700
                                a4.addUpdateListener {
                                    bean.x = sx2 + it.animatedFraction * (end[0] - mid[0])
                                    bean.y = sy2 + it.animatedFraction * (end[1] - mid[1])
                                    invalidate()
                                }
                                a4.addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        invalidate()
                                        // The bean is removed before hideIfIdle so the finished
                                        // flight no longer counts as running. The callback then
                                        // fires even if the view just hid.
                                        beans.remove(bean)
                                        hideIfIdle()
                                        finishCallback?.invoke()
                                    }
                                })
                                a4.start()
                            }
                        })
                        a3.start()
                    }
                })
                a2.start()
            }
        })

        // The random delay applies only to stage one; the later stages start as soon as the
        // previous one ends.
        anim.startDelay = delay
        anim.start()
    }

    /**
     * Pins the bean at start and ties its alpha to the animation fraction, from 0 to 1.
     */
    private fun updateBean(bean: AnimBean, start: IntArray, view: PresentProgressAnimView, animation: ValueAnimator) {
        bean.x = start[0].toFloat()
        bean.y = start[1].toFloat()
        bean.alpha = animation.animatedFraction
        bean.rotation = -90f
        view.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in beans) {
            // A local copy lets the null check smart-cast the mutable field.
            val giftDrawable1 = giftDrawable
            if (i.isVisible && giftDrawable1 != null) {
                canvas.save()
                // Subtracting half the icon size centers the icon, drawn at bounds 0..width, on
                // the bean point. With no padding or margin, x 530 and size 60 translate to 500,
                // so the icon spans 500..560.
                val x = i.x - width / 2f + paddingLeft + ((getLayoutParams() as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                val y = i.y - height / 2f + paddingTop + ((getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                canvas.translate(x, y)
                // The pivot is half the icon size plus the same padding and margin offset; with
                // those at zero, it is the icon's center.
                canvas.rotate(i.rotation, width / 2f + paddingLeft + ((getLayoutParams() as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0), height / 2f + paddingTop + ((getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                // Alpha 0..1 maps to 0..255, so 0.5 becomes 127.
                giftDrawable1.alpha = (i.alpha * 255).toInt()
                giftDrawable1.draw(canvas)
                // Restoring the canvas lets the next bean start from an untransformed canvas.
                canvas.restore()
            }
        }
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both sides read the same dimension, so the icon is square.
        width = resources.getDimensionPixelSize(R.dimen.anim_gift_size)
        height = resources.getDimensionPixelSize(R.dimen.anim_gift_size)
        // One drawable and its bounds are shared by every bean, and onDraw resets its alpha for
        // each bean it draws.
        giftDrawable = ResourcesCompat.getDrawable(resources, R.drawable.gift_task_progress_icon, null)!!
        giftDrawable!!.setBounds(0, 0, width, height)
    }

}
