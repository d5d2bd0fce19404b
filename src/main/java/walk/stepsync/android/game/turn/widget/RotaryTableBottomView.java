/*
 * Draws a wheel of itemCount equal sectors, each with an arc label and an optional icon, all
 * rotated together by rotation, and puts an optional ring drawable on top without rotating it.
 * setItemList stores the items, then applyConfig derives the count, the sweep angle and the label
 * views; labels appear only after both calls. startRotate animates rotation with a ValueAnimator
 * and reports every frame and the final index to rotateListener. The ring, timing and text
 * attributes are read from the TurntableView styleable.
 */
package walk.stepsync.android.game.turn.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rotary.RotaryItem;

import walk.stepsync.android.R;

/**
 * The turning disc under the turntable's pointer: one coloured sector per item with its label drawn
 * on an arc (game BoostTextView) and its icon. Item 0 starts centred under the pointer at the top;
 * startRotate(i) turns a few full rounds and stops with sector i under the pointer.
 */
public class RotaryTableBottomView extends View {

    public BottomRotateListener rotateListener = null;
    /**
     * Stays at 8 until applyConfig runs with a non-empty list.
     */
    public int itemCount = 8;
    public int padding = 0;
    public float sweepAngle = 45f;
    /**
     * Degrees added to every sector start and to each label's rotation; startRotate's target does
     * not include it.
     */
    public int startOffset = 0;

    private final List<RotaryItem> items = new ArrayList<>();
    /**
     * Filled only by applyConfig; onDraw draws labels for the smaller of itemCount and this list's
     * size.
     */
    private final List<BoostTextView> labels = new ArrayList<>();
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int minTurnCount = 5;
    /**
     * Milliseconds per turn; the spin lasts unitTime * minTurnCount, for example 800 * 5 = 4000
     * ms.
     */
    private int unitTime = 800;
    private int textColor = Color.parseColor("#E5533D");
    private float textSize;
    private Drawable ring;
    /**
     * Clockwise canvas rotation in degrees around the view centre.
     */
    private float rotation = 0f;
    private ValueAnimator animator;

    public RotaryTableBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 sp converted to pixels; the textSize attribute overrides it when present.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TurntableView);
        try {
            // Uses fullImage when ring is not set; with neither attribute, no ring is drawn.
            int ringRes = ta.getResourceId(R.styleable.TurntableView_ring, 0);
            if (ringRes == 0) {
                ringRes = ta.getResourceId(R.styleable.TurntableView_fullImage, 0);
            }
            if (ringRes != 0) {
                ring = ContextCompat.getDrawable(context, ringRes);
            }
            minTurnCount = ta.getInt(R.styleable.TurntableView_minTurnCount, minTurnCount);
            unitTime = ta.getInt(R.styleable.TurntableView_unitTime, unitTime);
            textColor = ta.getColor(R.styleable.TurntableView_textColor, textColor);
            textSize = ta.getDimension(R.styleable.TurntableView_textSize, textSize);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Copies the entries but does not rebuild labels or redraw; applyConfig has to follow.
     */
    public void setItemList(List<RotaryItem> list) {
        items.clear();
        items.addAll(list);
    }

    /** Applies the item list: count, sweep angle and one arc label per sector. */
    public void applyConfig() {
        if (!items.isEmpty()) {
            itemCount = items.size();
        }
        // For example, 6 items give 60 degrees per sector.
        sweepAngle = 360f / itemCount;
        labels.clear();
        for (RotaryItem item : items) {
            BoostTextView label = new BoostTextView(getContext());
            label.setText(item.getText());
            label.setTextColor(textColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setGravity(android.view.Gravity.CENTER);
            labels.add(label);
        }
        requestLayout();
        invalidate();
    }

    /** Turns minTurnCount rounds and stops with sector index centred under the pointer. */
    public void startRotate(final int index) {
        // A call made while a spin is running is ignored.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // Starting from the current angle reduced to 0..360 avoids a jump when the new animation
        // starts.
        float from = rotation % 360f;
        // The centre of sector i sits at -90 + i * sweepAngle, so turning by 360 - i * sweepAngle
        // brings it to the top. With 8 items and index 3, target = 225 and to = 5 * 360 + 225 =
        // 2025.
        float target = (360f - index * sweepAngle) % 360f;
        float to = minTurnCount * 360f + target;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration((long) unitTime * minTurnCount);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
                if (rotateListener != null) rotateListener.onRotateUpdate(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snapping to target, which equals to mod 360, keeps rotation small for the next
                // spin's from.
                rotation = target;
                invalidate();
                if (rotateListener != null) {
                    // Falls back to the index as text when the item list has no entry for it.
                    String label = index < items.size() ? items.get(index).getText() : String.valueOf(index);
                    rotateListener.onRotateFinished(index, label);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel() fires onAnimationEnd, so the listeners are removed first to avoid a final
        // redraw and report after detach.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0 || itemCount <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - padding;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < itemCount; i++) {
            RotaryItem item = i < items.size() ? items.get(i) : null;
            // A missing item, or a colour of 0, gets one of two fills alternating by index.
            int color = item != null && item.getColor() != 0 ? item.getColor()
                    : Color.parseColor(i % 2 == 0 ? "#FFFBFA" : "#FFF1D5");
            sectorPaint.setColor(color);
            // -90 is 12 o'clock in drawArc's angles. With 8 items, sector 0 spans -112.5 to -67.5,
            // centred on the top.
            float start = -90f - sweepAngle / 2 + startOffset + i * sweepAngle;
            canvas.drawArc(arcRect, start, sweepAngle, true, sectorPaint);
        }
        for (int i = 0; i < itemCount && i < labels.size(); i++) {
            drawSectorContent(canvas, i, cx, cy, radius);
        }
        canvas.restore();
        if (ring != null) {
            // The ring covers the full square, not the padded radius, and is drawn after restore
            // so it stays still.
            ring.setBounds((int) (cx - size / 2f), (int) (cy - size / 2f), (int) (cx + size / 2f), (int) (cy + size / 2f));
            ring.draw(canvas);
        }
    }

    private void drawSectorContent(Canvas canvas, int i, float cx, float cy, float radius) {
        canvas.save();
        // Rotating by the sector's centre angle lets the content be drawn as if at 12 o'clock.
        canvas.rotate(startOffset + i * sweepAngle, cx, cy);
        // The label sits on an arc near the rim, as wide as the sector's chord there.
        int labelWidth = (int) (2 * radius * 0.8f * Math.sin(Math.toRadians(sweepAngle / 2)));
        int labelHeight = (int) (textSize * 2.2f);
        BoostTextView label = labels.get(i);
        label.measure(MeasureSpec.makeMeasureSpec(Math.max(labelWidth, 1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(labelHeight, MeasureSpec.EXACTLY));
        label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
        canvas.save();
        // The label box is centred horizontally, with its top 0.92 r above the centre.
        canvas.translate(cx - label.getMeasuredWidth() / 2f, cy - radius * 0.92f);
        label.draw(canvas);
        canvas.restore();
        RotaryItem item = i < items.size() ? items.get(i) : null;
        if (item != null && item.getIconRes() != 0) {
            // The icon drawable is fetched again on each draw and placed in a square of side 0.24
            // r, centred 0.55 r above the centre.
            Drawable icon = ContextCompat.getDrawable(getContext(), item.getIconRes());
            if (icon != null) {
                int half = (int) (radius * 0.12f);
                int top = (int) (cy - radius * 0.55f);
                icon.setBounds((int) cx - half, top - half, (int) cx + half, top + half);
                icon.draw(canvas);
            }
        }
        canvas.restore();
    }

    public interface BottomRotateListener {
        void onRotateUpdate(ValueAnimator animation);

        void onRotateFinished(int position, String label);
    }
}
