/*
 * Shows text bent along an upward arc, with text and side icons that can be picked by resource
 * name in layout attributes. The constructors only store the three optional names. onFinishInflate
 * resolves them into text and icons, onMeasure rebuilds the curve from the measured size, and
 * onDraw paints the text along that curve.
 */
package walk.stepsync.android.game.turn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.text.ResourceLoader;

import walk.stepsync.android.R;

public class BoostTextView extends AppCompatTextView {

    String mReSourceText = null;
    String mResourceIconLeft = null;
    String mResourceIconRight = null;

    public BoostTextView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public BoostTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BoostTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    /**
     * A view built only from code passes null attrs, so the three names stay null and
     * onFinishInflate leaves the text and icons as they are; the array must be recycled once the
     * values are read.
     */
    private void init(AttributeSet attrs) {
        if(attrs == null) {
            return;
        }
        TypedArray ta = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CustonResource, 0, 0);
        if(ta.hasValue(2))
            mReSourceText = ta.getString(2);
        if(ta.hasValue(3))
            mResourceIconLeft = ta.getString(3);
        if(ta.hasValue(4))
            mResourceIconRight = ta.getString(4);
        ta.recycle();
    }

    private RectF rectF = new RectF();
    private Path path = new Path();
    @Override
    protected void onDraw(Canvas canvas) {
        // Text is painted straight onto the canvas with this Paint, so the current text color is
        // copied in before each draw.
        getPaint().setColor(getCurrentTextColor());
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Shifts the text a third of the font height off the curve; for example top -30 and bottom
        // 8 give 38 / 3, about 12.7 px.
        float v = (fontMetrics.bottom - fontMetrics.top) / 3;
        if(canvas != null)
            canvas.drawTextOnPath(getText().toString(), path, 0, v, getPaint());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(mReSourceText != null) {
            // A return of 0 means no string resource has this name in the app package, and the
            // name is then handed to ResourceLoader instead.
            String packageName = R.class.getPackage().getName();
            int identifier = getResources().getIdentifier(
                    mReSourceText, "string", packageName);
            if(identifier != 0) {
                setText(identifier);
            } else {
                setText(ResourceLoader.INSTANCE.getAppString(mReSourceText));
            }
        }
        ResourceLoader res = ResourceLoader.INSTANCE;
        // Either name may be null; only a Drawable that comes back gets its bounds set to its
        // intrinsic size, because setCompoundDrawables draws with the bounds already on the
        // Drawable.
        Drawable lDrawable = res.loadDrawable(getContext(), mResourceIconLeft);
        if(lDrawable != null) {
            lDrawable.setBounds(0, 0, lDrawable.getIntrinsicWidth(),
                    lDrawable.getIntrinsicHeight());
        }
        Drawable rDrawable = res.loadDrawable(getContext(), mResourceIconRight);
        if(rDrawable != null) {
            rDrawable.setBounds(0, 0, rDrawable.getIntrinsicWidth(),
                    rDrawable.getIntrinsicHeight());
        }
        // When both lookups give null, any compound drawables already on the view are kept.
        if(lDrawable != null || rDrawable != null) {
            setCompoundDrawables(lDrawable, null, rDrawable, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // arc path the text is drawn along
        float centerLX = 0;
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        rectF.set(0, 0, width, height);

        // The curve runs from (0, 3h/5) to (w, 3h/5) with its control point at (w/2, -h/5); for
        // w=300, h=100 it starts at y=60 and rises to y=20 at x=150.
        path.reset();
        path.moveTo(centerLX, 3*height/5);
        path.quadTo(width/2, -(height/5), width, 3*height/5);
    }

}
