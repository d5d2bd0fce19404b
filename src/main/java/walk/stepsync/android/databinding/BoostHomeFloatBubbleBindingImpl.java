/*
 * Wires the float-bubble binding. One mapBindings pass fills slot 0 with the root bubble and slots
 * 1 and 2 with its image and text. With no variables and no observed fields, a rebind only resets
 * a dirty flag.
 */
package walk.stepsync.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public class BoostHomeFloatBubbleBindingImpl extends BoostHomeFloatBubbleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boost_iv_bubble, 1);
        sViewsWithIds.put(R.id.boost_tv_bonus_desc, 2);
    }
    // views
    @NonNull
    private final walk.stepsync.android.main.view.BoostFloatBubble mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public BoostHomeFloatBubbleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the two id'd views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BoostHomeFloatBubbleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes boostIvBubble and slot 2 becomes boostTvBonusDesc, in the base
        // constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The cast requires the layout's root tag to be a BoostFloatBubble; any other root type
        // throws ClassCastException here.
        this.mboundView0 = (walk.stepsync.android.main.view.BoostFloatBubble) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the bubble view, after the layout tag was cleared on the line
        // above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough, since nothing is bound to the views.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a scheduled pass has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing it, since the layout has none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, because nothing is observed.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, so a pass never changes the views.
            mDirtyFlags = 0;
        }
    }
}
