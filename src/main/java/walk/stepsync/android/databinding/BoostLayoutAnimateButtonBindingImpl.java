/*
 * Resolves the animate-button layout's views from its root in one pass, gives six of them to the
 * base class and keeps the root ConstraintLayout in a private field. The layout declares no
 * variables or observable fields, so the rebind cycle reduces to one dirty bit. invalidateAll sets
 * it and schedules a rebind, executeBindings clears it without changing any view, and
 * hasPendingBindings reports it.
 */
package walk.stepsync.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public class BoostLayoutAnimateButtonBindingImpl extends BoostLayoutAnimateButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so the binding reads as pending even before the constructor's
     * invalidateAll. After that only 0x1 or 0 is stored.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so
        // numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_released, 1);
        sViewsWithIds.put(R.id.group_pressed, 2);
        sViewsWithIds.put(R.id.view_released_bg, 3);
        sViewsWithIds.put(R.id.tv_released, 4);
        sViewsWithIds.put(R.id.view_pressed_bg, 5);
        sViewsWithIds.put(R.id.tv_pressed, 6);
    }

    public BoostLayoutAnimateButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BoostLayoutAnimateButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the id table. For example, groupPressed takes slot 2 because
        // R.id.group_pressed was put at 2. A wrong index yields the wrong view or a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; clearing the flag is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
