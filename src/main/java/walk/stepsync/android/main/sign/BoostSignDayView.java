/*
 * Draws one day of the sign-in week, with a label taken from the first attribute of the
 * `SignInDayView` styleable and an icon. Each of three status codes sets a background, a text
 * colour and the icon state. `init` inflates the layout and looks up the child views before any
 * `setStatus` call, because `setStatus` uses them. Each constructor ends up in `init`, so every
 * view starts as `STATUS_NORMAL`.
 */
package walk.stepsync.android.main.sign;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import walk.stepsync.android.R;

public class BoostSignDayView extends ConstraintLayout {

    /**
     * The only values `setStatus` draws; any other value is stored but leaves the look unchanged.
     */
    public static final int STATUS_MISSED = -1;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SIGNED = 1;

    private TextView tvName;
    private ImageView ivIcon;
    /**
     * Replaced with `STATUS_NORMAL` during construction, so the `MISSED` default is never shown.
     */
    private int status = STATUS_MISSED;

    public BoostSignDayView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BoostSignDayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BoostSignDayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BoostSignDayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.boost_layout_sign_in_day, this);
        // Index 0 in `getString(0)` is the first attribute declared in the `SignInDayView`
        // styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SignInDayView);
        String name = ta.getString(0);
        // Recycled right after reading, so the TypedArray is not used after this line.
        ta.recycle();

        tvName = findViewById(R.id.tv_name);
        tvName.setText(name);
        ivIcon = findViewById(R.id.iv_icon);
        setStatus(BoostSignDayView.STATUS_NORMAL);
    }

    /**
     * Backgrounds and colours are set on each call, so moving between states needs no reset step.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_MISSED) {
            setBackgroundResource(R.drawable.sign_bg_missed);
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_missed_text_color));
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.sign_ic_missed);
        } else if (status == STATUS_NORMAL) {
            setBackgroundResource(R.drawable.sign_bg_normal);
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_normal_text_color));
            // Normal days hide the icon completely, so it takes no layout space.
            ivIcon.setVisibility(View.GONE);
        } else if (status == STATUS_SIGNED) {
            setBackgroundResource(R.drawable.sign_bg_signed);
            // Opaque white written as ARGB, not a colour resource.
            tvName.setTextColor(0xFFFFFFFF);
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.sign_ic_signed);
        }
    }
}
