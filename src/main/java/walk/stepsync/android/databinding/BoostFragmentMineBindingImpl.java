/*
 * Implements the mine page binding for a layout with no variables or expressions. The constructor
 * walks the view tree once through mapBindings to fill a 22-slot array, casts each slot into the
 * parent's fields, tags the root, and then calls invalidateAll. The dirty flag is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings only clears it, and
 * hasPendingBindings reports whether it is set. Unlike the other screens, the root here is a
 * RelativeLayout.
 */
package walk.stepsync.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public class BoostFragmentMineBindingImpl extends BoostFragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    static {
        sIncludes = null;
        // Gives each view id a slot in the bindings array. Slots run 1 to 21 because slot 0 is the
        // root; for example, boost_mine_coin_ly takes 1 and mine_page_loading takes 21.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.boost_mine_coin_ly, 1);
        sViewsWithIds.put(R.id.boost_mine_text1, 2);
        sViewsWithIds.put(R.id.boost_iv_convert_tips, 3);
        sViewsWithIds.put(R.id.boost_mine_coin_text, 4);
        sViewsWithIds.put(R.id.boost_mine_text2, 5);
        sViewsWithIds.put(R.id.boost_mine_monney, 6);
        sViewsWithIds.put(R.id.boost_mine_withdraw_btn, 7);
        sViewsWithIds.put(R.id.boost_today_coin_num, 8);
        sViewsWithIds.put(R.id.boost_mine_space, 9);
        sViewsWithIds.put(R.id.boost_mine_user_ly, 10);
        sViewsWithIds.put(R.id.boost_mine_user, 11);
        sViewsWithIds.put(R.id.boost_mine_privacy_ly, 12);
        sViewsWithIds.put(R.id.boost_mine_privacy, 13);
        sViewsWithIds.put(R.id.boost_mine_version_ly, 14);
        sViewsWithIds.put(R.id.boost_mine_version, 15);
        sViewsWithIds.put(R.id.boost_mine_page_version, 16);
        sViewsWithIds.put(R.id.boost_mine_gdpr_ly, 17);
        sViewsWithIds.put(R.id.boost_mine_gdpr, 18);
        sViewsWithIds.put(R.id.boost_mine_ad_contation, 19);
        sViewsWithIds.put(R.id.mine_page_loading_layout, 20);
        sViewsWithIds.put(R.id.mine_page_loading, 21);
    }

    public BoostFragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 is the array length: the root plus the 21 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private BoostFragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameter order, not slot order.
        // boostIvConvertTips comes first and reads bindings[3], boostMineAdContation reads
        // bindings[19], and minePageLoadingLayout comes last and reads bindings[20]. Adding,
        // removing or renaming an id means updating both the table and the matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[9]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            );
        // The root is cast to RelativeLayout because that is the type mapBindings finds in slot 0
        // for this layout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared and then replaced by setRootTag with this binding, so the view
        // can later be traced back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. The lock keeps the flag consistent with executeBindings
                // and hasPendingBindings across threads.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a run only resets the flag, so hasPendingBindings then returns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
