/*
 * Row of navigation items in which at most one child item is marked selected at a time. After
 * inflation it registers itself as click listener on each direct BoostNavigationItem child and
 * indexes those children by view id. A click or a call to setSelectedId deselects the old item,
 * selects the new one and reports the new id to the registered OnSelectListener.
 */
package walk.stepsync.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

public class BoostNavigation extends ConstraintLayout implements View.OnClickListener {

    /**
     * Starts at 0, so the setSelectedId(mSelectedId) call after inflation changes nothing: no item
     * is selected and the listener is not called at that point.
     */
    private int mSelectedId = 0;
    /**
     * Keyed by child view id; children sharing an id overwrite each other, and only direct
     * children are indexed.
     */
    private HashMap<Integer, BoostNavigationItem> mNavigationItems = new HashMap<Integer, BoostNavigationItem>();
    private OnSelectListener mSelectListener;

    public BoostNavigation(@NonNull Context context) {
        super(context);
    }

    public BoostNavigation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostNavigation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BoostNavigation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setClickListener() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof BoostNavigationItem) {
                child.setOnClickListener(this);
                mNavigationItems.put(child.getId(), (BoostNavigationItem) child);
            }
        }

        setSelectedId(mSelectedId);
    }

    public void setSelectListener(OnSelectListener listener) {
        this.mSelectListener = listener;
    }

    /**
     * Does nothing when id equals the current selection; otherwise the listener is told about the
     * new id even if no item has that id.
     */
    public void setSelectedId(int id) {
        if (mSelectedId != id) {
            if (mNavigationItems.get(mSelectedId) != null) {
                mNavigationItems.get(mSelectedId).setSelected(false);
            }
            if (mNavigationItems.get(id) != null) {
                mNavigationItems.get(id).setSelected(true);
            }
            mSelectedId = id;

            if (mSelectListener != null) {
                mSelectListener.onItemSelected(id);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Clicks from any other kind of view are ignored.
        if (v instanceof BoostNavigationItem) {
            setSelectedId(v.getId());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setClickListener();
    }

    public interface OnSelectListener {
        void onItemSelected(int id);
    }
}
