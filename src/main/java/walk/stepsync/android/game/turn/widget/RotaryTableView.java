/*
 * Holds a spinning wheel view and a center button and relays their events to a single
 * RotateListener. startRotate disables the button and starts the wheel on an index, and the
 * wheel's finish callback enables the button again before forwarding. setConfig copies the set
 * values of a RotaryTableConfig into the wheel and then applies them. On the first measure the
 * button is resized to a fraction of this view's width, and a lifecycle ON_DESTROY drops the
 * listener.
 */
package walk.stepsync.android.game.turn.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import rotary.RotaryItem;

import walk.stepsync.android.R;
import walk.stepsync.android.main.view.BoostImageView;

public class RotaryTableView extends RelativeLayout implements LifecycleEventObserver {

    /**
     * Stays 0 when the attribute is absent or could not be read, and init then uses the named
     * default image instead.
     */
    private int mCenterBtnRes;
    private RotaryTableBottomView turntableBottom;
    private BoostImageView ivtart;

    /**
     * May be null at any time, so each relay checks it; it is set to null on ON_DESTROY.
     */
    public RotateListener rotateListener = null;

    public RotaryTableView(Context context) {
        super(context);
        init(context, null);
    }

    public RotaryTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RotaryTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Has to run first, because the container and the button looked up below come from this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.boost_layout_rotarytable_view, this);

        if (attrs != null) {
            // 获取自定义属性
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TurntableView);

            try {
                // Any exception here is swallowed and leaves 0, and finally still recycles the
                // array.
                mCenterBtnRes = typedArray.getResourceId(0, 0);
            } catch (Exception e) {
            } finally {
                typedArray.recycle();
            }
        }

        ViewGroup flBottomView = findViewById(R.id.fl_bottom_view_container_rotary);
        // The wheel is created in code with the same attributes and placed inside the inflated
        // container.
        turntableBottom = new RotaryTableBottomView(context, attrs);
        flBottomView.addView(turntableBottom);
        // Relays wheel events outward; the finish callback also enables the center button that
        // startRotate disabled.
        turntableBottom.rotateListener = new RotaryTableBottomView.BottomRotateListener() {
            @Override
            public void onRotateUpdate(ValueAnimator animation) {
                if (rotateListener != null) rotateListener.onRotateUpdate(animation);
            }

            @Override
            public void onRotateFinished(int code, String msg) {
                ivtart.setEnabled(true);
                if (rotateListener != null) rotateListener.onRotateFinished(code, msg);
            }
        };

        ivtart = findViewById(R.id.iv_start_rotary_view);
        if (mCenterBtnRes == 0) {
            // Loads the image by resource name through BoostImageView's String overload.
            ivtart.setImageResource("turntable_btn_center");
        } else {
            ivtart.setImageResource(mCenterBtnRes);
        }
        ivtart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotateListener != null) rotateListener.onCenterClick();
            }
        });

        // In the layout preview, six sample items with two alternating colors go through setConfig
        // so the wheel has something to draw.
        if (isInEditMode()) {
            List<RotaryItem> list = new ArrayList<>();
            list.add(new RotaryItem("1", android.R.mipmap.sym_def_app_icon, Color.parseColor("#FFFBFA")));
            list.add(new RotaryItem("2", android.R.mipmap.sym_def_app_icon, Color.parseColor("#FFF1D5")));
            list.add(new RotaryItem("3", android.R.mipmap.sym_def_app_icon, Color.parseColor("#FFFBFA")));
            list.add(new RotaryItem("4", android.R.mipmap.sym_def_app_icon, Color.parseColor("#FFF1D5")));
            list.add(new RotaryItem("5", android.R.mipmap.sym_def_app_icon, Color.parseColor("#FFFBFA")));
            list.add(new RotaryItem("6", android.R.mipmap.sym_def_app_icon, Color.parseColor("#FFF1D5")));
            setConfig(new RotaryTableConfig()
                    .setItems(list)
                    .setCenterBtnResName("turntable_btn_center").build());
        }
    }

    /**
     * Makes sure the layout listener that sizes the button is added only once, however many
     * measure passes run.
     */
    private boolean isFirst = true;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a size of 0, an UNSPECIFIED spec measures as 0, and AT_MOST or EXACTLY take the
        // spec's size.
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        final int measuredWidth = getMeasuredWidth();
        if (isFirst) {
            isFirst = false;
            ivtart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the resize run once; the exception from an
                    // observer that is no longer alive is ignored.
                    try {
                        // 避免重复回调
                        ivtart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (IllegalStateException e) {
                    }
                    float sourceImageWidth = ivtart.getMeasuredWidth();
                    float sourceImageHeight = ivtart.getMeasuredHeight();

                    // Uses the width captured at the first measure, so later width changes do not
                    // resize the button.
                    float width = measuredWidth;
                    ViewGroup.LayoutParams layoutParams = ivtart.getLayoutParams();
                    layoutParams.width  = (int)(width * 0.17);
                    // The button width is 17% of the view and its height keeps its aspect ratio; a
                    // width of 600 and an image of 200x240 give 102 x 122.
                    layoutParams.height = (int)(width * 0.17 * sourceImageHeight / sourceImageWidth);
                    ivtart.setLayoutParams(layoutParams);
                }
            });
        }
        // Lays out children at the measured width, with the incoming width spec as the height
        // spec, so an exact width makes the view square.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), widthMeasureSpec);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Runs only if this view has been added to a lifecycle as an observer; afterwards no
        // callbacks reach the old listener.
        if (event == Lifecycle.Event.ON_DESTROY) {
            rotateListener = null;
        }
    }

    public void setConfig(RotaryTableConfig config) {
        // A value of zero or null means keep the wheel's current setting, so no setting can be
        // reset to 0 through here; applyConfig still runs every time.
        if (config.itemCount != 0) {
            turntableBottom.itemCount = config.itemCount;
        }
        if (config.padding != 0) {
            turntableBottom.padding = config.padding;
        }
        if (config.sweepAngle != 0) {
            turntableBottom.sweepAngle = config.sweepAngle;
        }
        if (config.startOffset != 0) {
            turntableBottom.startOffset = config.startOffset;
        }
        if (config.items != null) {
            turntableBottom.setItemList(config.items);
        }
        if (config.centerBtnResName != null) {
            ivtart.setImageResource(config.centerBtnResName);
        }

        turntableBottom.applyConfig();
    }

    public void startRotate(int index) {
        // The button stays disabled until the wheel reports onRotateFinished.
        ivtart.setEnabled(false);
        turntableBottom.startRotate(index);
    }

    public interface RotateListener {
        void onRotateUpdate(ValueAnimator animation);
        void onRotateFinished(int code, String msg);
        void onCenterClick();
    }

    /**
     * A chained builder whose build returns the same instance; setConfig reads its package-private
     * fields directly.
     */
    public static class RotaryTableConfig {
        int itemCount  = 0;
        int startOffset = 0;
        float sweepAngle = 0;
        int padding = 0;
        String centerBtnResName;
        List<RotaryItem> items = null;

        public RotaryTableConfig setCenterBtnResName(String centerBtnResName) {
            this.centerBtnResName = centerBtnResName;
            return this;
        }

        public RotaryTableConfig setItems(List<RotaryItem> items) {
            this.items = items;
            return this;
        }

        public RotaryTableConfig build() {
            return this;
        }
    }
}
