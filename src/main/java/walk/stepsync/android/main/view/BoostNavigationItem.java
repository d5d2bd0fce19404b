/*
 * Single navigation entry that builds its icon, text, badge and red-point layout from XML
 * attributes. The constructor reads the NavigationItem attributes and inflates the child layout,
 * setting badge and red-point visibility at once. The icon, text and colour are kept in fields and
 * applied later in onFinishInflate.
 */
package walk.stepsync.android.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import walk.stepsync.android.R;

public class BoostNavigationItem extends RelativeLayout {

    private Drawable icon;
    private String text;
    private ColorStateList textColor;

    public BoostNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // With no attribute set the method returns before inflating the child layout.
        if (attrs == null) {
            return;
        }

        // Attributes are read by index: 0 is the icon, 2 the badge flag, 3 the red-point flag, 4
        // the text and 5 the text colour; the two flags default to false.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationItem, 0, 0);
        if (typedArray.hasValue(0)) {
            icon = typedArray.getDrawable(0);
        }

        if (typedArray.hasValue(4)) {
            text = typedArray.getString(4);
        }

        if (typedArray.hasValue(5)) {
            textColor = typedArray.getColorStateList(5);
        }

        boolean showRedPoint = typedArray.getBoolean(3, false);
        boolean showBadge = typedArray.getBoolean(2, false);
        // The typed array is recycled after every value has been read and before inflation.
        typedArray.recycle();
        // Attaching the inflated layout to this view is what lets the following setters and
        // onFinishInflate find the child views by id.
        LayoutInflater.from(getContext()).inflate(R.layout.boost_layout_navigation_item, this, true);
        setRedPointVisible(showRedPoint);
        setBadgeVisible(showBadge);
    }

    private void setItemDrawable(Drawable icon) {
        ((ImageView)findViewById(R.id.item_icon)).setImageDrawable(icon);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
     */
    private void setBadgeVisible(Boolean visible) {
        if (visible) {
            findViewById(R.id.item_badge).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.item_badge).setVisibility(View.GONE);
        }
    }

    private void setItemText(String text) {
        ((TextView)findViewById(R.id.item_text)).setText(text);
    }

    private void setRedPointVisible(Boolean visible) {
        if (visible) {
            findViewById(R.id.item_red_point).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.item_red_point).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ((ImageView)findViewById(R.id.item_icon)).setImageDrawable(icon);
        ((TextView)findViewById(R.id.item_text)).setText(text);

        // Without a colour attribute the text keeps the colour set in the inflated layout.
        if (textColor != null) {
            ((TextView)findViewById(R.id.item_text)).setTextColor(textColor);
        }
    }
}
