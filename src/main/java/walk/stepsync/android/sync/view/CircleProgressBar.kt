/*
 * Draws a stroked back arc spanning sweepDegree from startDegree, then a progress arc on the same
 * path scaled by current / maxProgress, all rotated by rotateDegree around the centre. Every
 * setting comes from attributes in init. setProgress clamps the value, then either sets current at
 * once or animates it with a ValueAnimator that redraws on each frame. With useGradient, a
 * sweep-gradient shader is built whenever the size changes.
 */
package walk.stepsync.android.sync.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import walk.stepsync.android.R

/**
 * Ring progress bar: a back ring and a progress arc of sweepDegree * progress / maxProgress,
 * starting at startDegree (styleable _CircleProgressBar).
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var maxProgress: Float = 100f
    private var current = 0f
    private var backColor = Color.parseColor("#E6F4F3")
    private var progressColor = Color.parseColor("#53CBC6")
    /**
     * Both ends of the gradient are reassigned in init and default to progressColor as read from
     * the attributes.
     */
    private var startColor = progressColor
    private var endColor = progressColor
    private var useGradient = false
    private var backStrokeWidth: Float
    private var progressStrokeWidth: Float
    /**
     * A value of 0 means the ring is fitted to the view size in onDraw.
     */
    private var radius = 0f
    private var startDegree = -90f
    private var sweepDegree = 360f
    private var rotateDegree = 0f
    private var openAnimation = false
    /**
     * Animation length in milliseconds.
     */
    private var duration = 600
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()
    private var animator: ValueAnimator? = null

    init {
        val density = resources.displayMetrics.density
        backStrokeWidth = 10 * density
        progressStrokeWidth = 10 * density
        val ta = context.obtainStyledAttributes(attrs, R.styleable._CircleProgressBar, defStyleAttr, 0)
        backColor = ta.getColor(R.styleable._CircleProgressBar_backColor, backColor)
        progressColor = ta.getColor(R.styleable._CircleProgressBar_progressColor, progressColor)
        startColor = ta.getColor(R.styleable._CircleProgressBar_startColor, progressColor)
        endColor = ta.getColor(R.styleable._CircleProgressBar_endColor, progressColor)
        useGradient = ta.getBoolean(R.styleable._CircleProgressBar_useGradient, false)
        backStrokeWidth = ta.getDimension(R.styleable._CircleProgressBar_backStrokeWidth, backStrokeWidth)
        progressStrokeWidth = ta.getDimension(R.styleable._CircleProgressBar_progressStrokeWidth, progressStrokeWidth)
        radius = ta.getDimension(R.styleable._CircleProgressBar_radius, 0f)
        startDegree = ta.getFloat(R.styleable._CircleProgressBar_startDegree, startDegree)
        sweepDegree = ta.getFloat(R.styleable._CircleProgressBar_sweepDegree, sweepDegree)
        rotateDegree = ta.getFloat(R.styleable._CircleProgressBar_rotateDegree, 0f)
        maxProgress = ta.getFloat(R.styleable._CircleProgressBar_maxProgress, maxProgress)
        // The initial attribute value is taken as is, without the clamp setProgress applies.
        current = ta.getFloat(R.styleable._CircleProgressBar_progress, 0f)
        openAnimation = ta.getBoolean(R.styleable._CircleProgressBar_openAnimation, false)
        duration = ta.getInt(R.styleable._CircleProgressBar_duration, duration)
        // capStyle 0 maps to BUTT, 2 to SQUARE, and any other value to ROUND.
        val cap = when (ta.getInt(R.styleable._CircleProgressBar_capStyle, 1)) {
            0 -> Paint.Cap.BUTT
            2 -> Paint.Cap.SQUARE
            else -> Paint.Cap.ROUND
        }
        ta.recycle()
        backPaint.color = backColor
        backPaint.strokeWidth = backStrokeWidth
        progressPaint.strokeWidth = progressStrokeWidth
        progressPaint.strokeCap = cap
        progressPaint.color = progressColor
    }

    fun getProgress(): Float = current

    /** Clamped to 0..maxProgress; animated from the current value when openAnimation is set. */
    fun setProgress(progress: Float) {
        // With a max of 100, 150 becomes 100 and -5 becomes 0.
        val target = progress.coerceIn(0f, maxProgress)
        // A running animation is cancelled; the new one starts from current, which holds the last
        // frame shown, so the arc does not jump.
        animator?.cancel()
        // A view that is not attached skips the animation and takes the value at once.
        if (openAnimation && isAttachedToWindow) {
            animator = ValueAnimator.ofFloat(current, target).apply {
                this.duration = this@CircleProgressBar.duration.toLong()
                addUpdateListener {
                    current = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            current = target
            invalidate()
        }
    }

    fun setProgress(progress: Int) {
        setProgress(progress.toFloat())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (useGradient) {
            // The gradient is centred on the view and starts at the positive x axis; it turns with
            // the canvas rotation applied in onDraw.
            progressPaint.shader = SweepGradient(w / 2f, h / 2f, startColor, endColor)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = maxOf(backStrokeWidth, progressStrokeWidth)
        // Insets by half the widest stroke so the stroke stays inside the view: a 200 px view with
        // a 30 px stroke gives r = 85, with the outer edge at 100.
        val r = if (radius > 0) radius else (minOf(width, height) - stroke) / 2f
        val cx = width / 2f
        val cy = height / 2f
        rect.set(cx - r, cy - r, cx + r, cy + r)
        canvas.save()
        canvas.rotate(rotateDegree, cx, cy)
        canvas.drawArc(rect, startDegree, sweepDegree, false, backPaint)
        // Skips the progress arc when it would be empty, and avoids dividing by a max of zero.
        if (maxProgress > 0 && current > 0) {
            // For example, a sweep of 360 at 25 of 100 draws 90 degrees.
            canvas.drawArc(rect, startDegree, sweepDegree * current / maxProgress, false, progressPaint)
        }
        canvas.restore()
    }
}
