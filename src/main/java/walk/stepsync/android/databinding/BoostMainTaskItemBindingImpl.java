/*
 * Concrete binding for the task item layout, whose root is a BoostTaskItemView kept privately
 * while the five children go to the base class. The constructor maps the view tree once, tags the
 * root with this binding and marks it dirty. Because the layout has no variables, the later
 * executeBindings pass only clears the dirty flag.
 */
package walk.stepsync.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public class BoostMainTaskItemBindingImpl extends BoostMainTaskItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @androidx.annotation.NonNull
    private final walk.stepsync.android.main.view.BoostTaskItemView mboundView0;
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boost_task_icon, 1);
        sViewsWithIds.put(R.id.boost_task_text, 2);
        sViewsWithIds.put(R.id.boost_task_coin_text, 3);
        sViewsWithIds.put(R.id.boost_item_task_num, 4);
        sViewsWithIds.put(R.id.boost_item_task_btn, 5);
    }

    public BoostMainTaskItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six slots: the BoostTaskItemView root at 0 and the five children numbered 1 to 5 in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BoostMainTaskItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example,
        // boostItemTaskBtn comes from slot 5 and boostTaskIcon from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (walk.stepsync.android.main.view.BoostTaskItemView) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding, so the binding can be retrieved from the view later.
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
            mDirtyFlags = 0;
        }
    }
}
