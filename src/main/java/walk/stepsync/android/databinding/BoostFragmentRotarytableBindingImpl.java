/*
 * Concrete binding for the rotary table layout: it finds the layout's views once, hands them to
 * the parent constructor, and keeps a single dirty flag for the rebind cycle. A static table maps
 * each view id to a slot in the array that mapBindings fills. The private constructor casts each
 * slot to the type the parent expects. The layout has no variables or observable fields, so
 * executeBindings only clears the flag.
 */
package walk.stepsync.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public class BoostFragmentRotarytableBindingImpl extends BoostFragmentRotarytableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root ConstraintLayout, so the twelve ids take slots 1 to 12;
        // R.id.btn_start_rotary_fg maps to 9, for example, and bindings[9] is later cast to
        // GameAnimateButton and stored as btnStartRotaryFg.
        sViewsWithIds.put(R.id.iv_back_rotray_fg, 1);
        sViewsWithIds.put(R.id.iv_top_decor_rotray_fg, 2);
        sViewsWithIds.put(R.id.lottie_view_top_light_rotary_fg, 3);
        sViewsWithIds.put(R.id.space_out_ring_top_rotary_fg, 4);
        sViewsWithIds.put(R.id.view_out_ring_rotary_fg, 5);
        sViewsWithIds.put(R.id.rotary_table_view_fg, 6);
        sViewsWithIds.put(R.id.lottie_view_bottom_light_rotary_fg, 7);
        sViewsWithIds.put(R.id.tv_game_free_time_tip_rotary_fg, 8);
        sViewsWithIds.put(R.id.btn_start_rotary_fg, 9);
        sViewsWithIds.put(R.id.btn_more_chances_rotary_fg, 10);
        sViewsWithIds.put(R.id.lottie_view_bg_flower_rotary_fg, 11);
        sViewsWithIds.put(R.id.tv_no_more_chances_rotary_fg, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BoostFragmentRotarytableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root plus the twelve mapped ids, so a new entry in the table
        // needs this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BoostFragmentRotarytableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is bound; the casts follow the parent's
        // parameter order, not slot order.
        super(bindingComponent, root, 0
            , (walk.stepsync.android.game.view.GameAnimateButton) bindings[10]
            , (walk.stepsync.android.game.view.GameAnimateButton) bindings[9]
            , (walk.stepsync.android.main.view.BoostImageView) bindings[1]
            , (walk.stepsync.android.main.view.BoostImageView) bindings[2]
            , (walk.stepsync.android.main.view.BoostLottieView) bindings[11]
            , (walk.stepsync.android.main.view.BoostLottieView) bindings[7]
            , (walk.stepsync.android.main.view.BoostLottieView) bindings[3]
            , (walk.stepsync.android.game.turn.widget.RotaryTableView) bindings[6]
            , (androidx.legacy.widget.Space) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[12]
            , (walk.stepsync.android.main.view.BoostImageView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root, before setRootTag stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first executeBindings runs.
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
        // Returning false tells the library that no observed field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing bindings just resets the flag,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
