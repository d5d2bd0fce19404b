/*
 * Concrete binding for the splash layout. It finds the root, one id-bearing view and one included
 * layout in a single pass. It then ties the included binding to this one, so that invalidation,
 * pending-state checks, lifecycle owner and rebind execution all pass down to it. A change
 * reported by the nested binding sets dirty flag 0, and every rebind here also runs the nested
 * binding's pending bindings.
 */
package walk.stepsync.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import walk.stepsync.android.R;

public class BoostSplashActivityLayoutBindingImpl extends BoostSplashActivityLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 3 binding slots. Only slot 0, the root, contains an include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include named boost_privacy_layout inside the root is stored in slot 2 as a binding
        // of R.layout.boost_privacy_layout.
        sIncludes.setIncludes(0, 
            new String[] {"boost_privacy_layout"},
            new int[] {2},
            new int[] {R.layout.boost_privacy_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 holds the view with id boost_splash_layout, and slot 0 stays for the root.
        sViewsWithIds.put(R.id.boost_splash_layout, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BoostSplashActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, boost_splash_layout at 1, and the included binding at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BoostSplashActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0 for the included binding, which is matched
        // by case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (walk.stepsync.android.databinding.BoostPrivacyLayoutBinding) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Makes this binding the container of the included one, so the nested binding works
        // together with the parent's rebinds.
        setContainedBinding(this.boostPrivacyLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 means a full rebind. Assigning it instead of OR-ing also clears flag 0,
                // but the nested binding is invalidated right after.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included layout too, so a full refresh reaches its views as well.
        boostPrivacyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the included binding has work left, even though this binding's
        // own flags are 0.
        if (boostPrivacyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any variableId and stores nothing.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the included binding's lifecycle-aware updates follow
        // this screen's lifecycle.
        boostPrivacyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeBoostPrivacyLayout((walk.stepsync.android.databinding.BoostPrivacyLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBoostPrivacyLayout(walk.stepsync.android.databinding.BoostPrivacyLayoutBinding BoostPrivacyLayout, int fieldId) {
        // fieldId 0 stands for a change to the whole observed object, and only that case marks
        // flag 0 dirty. A change to any other single property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After clearing its own flags, runs any pending bindings of the included layout in the
        // same pass.
        executeBindingsOn(boostPrivacyLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): boostPrivacyLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
