/*
 * Builds the privacy layout's binding by mapping ten views from the root in one pass. All of them,
 * root included, go to the base class, so no private root field is kept. There are no variables to
 * bind: the constructor marks the single dirty bit and requests a rebind. executeBindings later
 * just resets that bit, which is all that hasPendingBindings checks.
 */
package walk.stepsync.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public class BoostPrivacyLayoutBindingImpl extends BoostPrivacyLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The initial -1 sets every bit, so hasPendingBindings is true from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Slot numbers for the nine child ids. Index 0 stays reserved for the root, which has no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boost_splash_bg_img, 1);
        sViewsWithIds.put(R.id.boost_logo_icon, 2);
        sViewsWithIds.put(R.id.boost_logo_title, 3);
        sViewsWithIds.put(R.id.boost_lottie_splash, 4);
        sViewsWithIds.put(R.id.boost_privacy_text_ly, 5);
        sViewsWithIds.put(R.id.boost_check_click, 6);
        sViewsWithIds.put(R.id.boost_check_btn, 7);
        sViewsWithIds.put(R.id.boost_splash_privacy_text, 8);
        sViewsWithIds.put(R.id.boost_privacy_btn, 9);
    }

    public BoostPrivacyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BoostPrivacyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to boostPrivacyLy, the root, and the rest follow the id table. For example,
        // boostCheckBtn is R.id.boost_check_btn at slot 7.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // The root is reached through the inherited field. Its tag is cleared before setRootTag
        // attaches this binding to it.
        this.boostPrivacyLy.setTag(null);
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
