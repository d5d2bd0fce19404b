/*
 * Concrete binding for the gift task layout. It finds all 21 id-bearing views plus the root in a
 * single pass over the tree and hands them, cast, to the parent constructor. The layout has no
 * variables and no observed fields. Its dirty flags therefore only record that a full rebind was
 * asked for, and executeBindings just clears them.
 */
package walk.stepsync.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import walk.stepsync.android.R;

public class BoostRookiegiftTaskActivityBindingImpl extends BoostRookiegiftTaskActivityBinding  {

    /**
     * Null because the layout contains no include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and slot 0 is kept for the root.
        // For example, R.id.boost_gift_back is stored in bindings[1], which becomes the first view
        // argument, boostGiftBack.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.boost_gift_back, 1);
        sViewsWithIds.put(R.id.boost_gift_task_title, 2);
        sViewsWithIds.put(R.id.boost_gift_task_time, 3);
        sViewsWithIds.put(R.id.boost_gift_task_edit, 4);
        sViewsWithIds.put(R.id.boost_gift_task_tip, 5);
        sViewsWithIds.put(R.id.boost_gift_task_img_bottom, 6);
        sViewsWithIds.put(R.id.boost_gift_task_img, 7);
        sViewsWithIds.put(R.id.boost_gift_task_name, 8);
        sViewsWithIds.put(R.id.boost_gift_task_protext, 9);
        sViewsWithIds.put(R.id.boost_gift_task_progress_ly, 10);
        sViewsWithIds.put(R.id.boost_gift_task_progress, 11);
        sViewsWithIds.put(R.id.boost_gift_task_progress_text, 12);
        sViewsWithIds.put(R.id.boost_gift_task_progress_arrow, 13);
        sViewsWithIds.put(R.id.boost_gift_task_progress_icon, 14);
        sViewsWithIds.put(R.id.boost_gift_task_text, 15);
        sViewsWithIds.put(R.id.boost_gift_task_daily, 16);
        sViewsWithIds.put(R.id.boost_gift_task_ad, 17);
        sViewsWithIds.put(R.id.boost_gift_task_turntable, 18);
        sViewsWithIds.put(R.id.boost_gift_task_slot, 19);
        sViewsWithIds.put(R.id.boost_gift_task_loading, 20);
        // The highest slot is 21, which is why mapBindings is asked for an array of 22 entries.
        sViewsWithIds.put(R.id.boost_gift_progress_anim, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BoostRookiegiftTaskActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 22-entry array, using sViewsWithIds to
        // place each view by id. A new id in the layout needs a new slot here and a larger size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private BoostRookiegiftTaskActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the parent constructor's parameter order, so the indices jump
        // around. For example, boostGiftProgressAnim comes from bindings[21] and boostGiftTaskAd
        // from bindings[17]. The 0 sets no observable slots.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (walk.stepsync.android.main.present.PresentProgressAnimView) bindings[21]
            , (walk.stepsync.android.main.present.PresentTaskItemView) bindings[17]
            , (walk.stepsync.android.main.present.PresentTaskItemView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (walk.stepsync.android.main.view.BoostImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (walk.stepsync.android.main.view.BoostImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[9]
            , (walk.stepsync.android.main.present.PresentTaskItemView) bindings[19]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[15]
            , (walk.stepsync.android.main.present.PresentCutDownView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (walk.stepsync.android.main.view.BoostTextView) bindings[2]
            , (walk.stepsync.android.main.present.PresentTaskItemView) bindings[18]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag that mapBindings used to recognise the root ConstraintLayout.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root, so that DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Sets flag 0 and asks for a rebind, so the first frame has no bindings pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value from the field initializer with flag 0, the
                // only flag the layout defines.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executePendingBindings instead of running it at once, so several
        // invalidations close together lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending. The lock matches the writers in
            // invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any variableId and stores nothing.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change event never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so a rebind only resets the flags and
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
