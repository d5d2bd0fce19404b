/*
 * Concrete binding for the shop home layout: it finds the views once through mapBindings, casts
 * each array slot to the type the parent constructor expects, and tracks one dirty flag. The
 * static table covers slots 2 to 16, and the root takes slot 0. Slot 1, boostMainRunningLy, has no
 * id entry, so mapBindings fills it another way, and its tag is cleared afterwards. The layout has
 * no variables, so executeBindings only resets the flag.
 */
package walk.stepsync.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public class BoostFragmentShopHomeBindingImpl extends BoostFragmentShopHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids start at slot 2 because slot 0 is the root and slot 1 is the unlisted
        // boostMainRunningLy; R.id.boost_tv_daily_step_num maps to 8, for example, so bindings[8]
        // becomes boostTvDailyStepNum.
        sViewsWithIds.put(R.id.boost_no_permission_container, 2);
        sViewsWithIds.put(R.id.boost_iv_walk_bg, 3);
        sViewsWithIds.put(R.id.boost_iv_top_sign_in, 4);
        sViewsWithIds.put(R.id.boost_lottie_walk, 5);
        sViewsWithIds.put(R.id.boost_cl_daily_step, 6);
        sViewsWithIds.put(R.id.boost_tv_daily_step, 7);
        sViewsWithIds.put(R.id.boost_tv_daily_step_num, 8);
        sViewsWithIds.put(R.id.boost_cl_calories, 9);
        sViewsWithIds.put(R.id.boost_iv_calories, 10);
        sViewsWithIds.put(R.id.boost_tv_calories_num, 11);
        sViewsWithIds.put(R.id.boost_tv_calories_symbol, 12);
        sViewsWithIds.put(R.id.boost_cl_mileage, 13);
        sViewsWithIds.put(R.id.boost_iv_mileage, 14);
        sViewsWithIds.put(R.id.boost_tv_mileage_num, 15);
        sViewsWithIds.put(R.id.boost_tv_mileage_symbol, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BoostFragmentShopHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root, slot 1 and the fifteen mapped ids; the count must grow if a view is
        // added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private BoostFragmentShopHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is bound; the casts follow the parent's
        // parameter order, not slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tag that mapBindings used to find this view, as the root's tag is cleared
        // below.
        this.boostMainRunningLy.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; any nonzero value means a rebind is pending.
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
        // No observable fields exist, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this only resets the flag and hasPendingBindings then returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
