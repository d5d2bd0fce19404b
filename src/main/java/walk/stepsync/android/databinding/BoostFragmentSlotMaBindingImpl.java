/*
 * Builds the slot-screen binding by finding all id'd views in a single mapBindings pass over the
 * tree. It then hands them to the base constructor in that class's field order. It keeps only a
 * dirty flag for rebinds, and executeBindings writes nothing to the views.
 */
package walk.stepsync.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

/**
 * The layout declares no variables, so this binding only maps views to slots (slot 0 is the root,
 * tagged layout/boost_fragment_slot_ma_0).
 */
public class BoostFragmentSlotMaBindingImpl extends BoostFragmentSlotMaBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The slots run 1 to 26, and slot 0
        // is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_slot_fg_back, 1);
        sViewsWithIds.put(R.id.tv_solt_fg_title, 2);
        sViewsWithIds.put(R.id.tv_rules_slot_fg, 3);
        sViewsWithIds.put(R.id.lottie_view_top_light_slot_fg, 4);
        sViewsWithIds.put(R.id.view_ma_bg, 5);
        sViewsWithIds.put(R.id.slot_ma_view, 6);
        sViewsWithIds.put(R.id.lottie_view_bottom_light_slot_fg, 7);
        sViewsWithIds.put(R.id.view_bottom_reward_slot_fg, 8);
        sViewsWithIds.put(R.id.view_coin_first_slot_fg, 9);
        sViewsWithIds.put(R.id.view_coin_second_slot_fg, 10);
        sViewsWithIds.put(R.id.view_coin_third_slot_fg, 11);
        sViewsWithIds.put(R.id.view_coin_four_slot_fg, 12);
        sViewsWithIds.put(R.id.view_coin_fif_slot_fg, 13);
        sViewsWithIds.put(R.id.view_coin_six_slot_fg, 14);
        sViewsWithIds.put(R.id.tv_reward_first_slot_fg, 15);
        sViewsWithIds.put(R.id.tv_reward_second_slot_fg, 16);
        sViewsWithIds.put(R.id.tv_reward_third_slot_fg, 17);
        sViewsWithIds.put(R.id.tv_reward_four_slot_fg, 18);
        sViewsWithIds.put(R.id.tv_reward_fif_slot_fg, 19);
        sViewsWithIds.put(R.id.tv_reward_six_slot_fg, 20);
        sViewsWithIds.put(R.id.tv_random_rewar_slot_fg, 21);
        sViewsWithIds.put(R.id.tv_game_free_time_tip_slot_fg, 22);
        sViewsWithIds.put(R.id.btn_start_slot_fg, 23);
        sViewsWithIds.put(R.id.btn_more_chances_slot_fg, 24);
        sViewsWithIds.put(R.id.lottie_view_bg_flower_slot_fg, 25);
        sViewsWithIds.put(R.id.tv_no_more_chances_slot_fg, 26);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BoostFragmentSlotMaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the 26 id'd views plus the root, which is the size of the array mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private BoostFragmentSlotMaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's field order, not slot order. For example, the
        // first argument is btnMoreChancesSlotFg, taken from slot 24, the slot mapped to
        // R.id.btn_more_chances_slot_fg above.
        super(bindingComponent, root, 0
            , (walk.stepsync.android.game.view.GameAnimateButton) bindings[24]
            , (walk.stepsync.android.game.view.GameAnimateButton) bindings[23]
            , (walk.stepsync.android.main.view.BoostImageView) bindings[1]
            , (walk.stepsync.android.main.view.BoostLottieView) bindings[25]
            , (walk.stepsync.android.main.view.BoostLottieView) bindings[7]
            , (walk.stepsync.android.main.view.BoostLottieView) bindings[4]
            , (walk.stepsync.android.game.slot.widget.MachineView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[5]
            );
        // The root has no id and lives in slot 0; the cast requires the layout's root tag to be a
        // ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root that mapBindings used to find it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since the layout has no expressions that need separate
                // flags.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidateAll until the scheduled pass clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set, although nothing is stored, since the layout has no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no bound expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
