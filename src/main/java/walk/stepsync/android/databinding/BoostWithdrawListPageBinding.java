/*
 * Typed access to R.layout.boost_withdraw_list_page, whose only bound view is a RecyclerView. The
 * inflate and bind overloads without a component pass the default component. All of them reach
 * inflateInternal or the inherited bind with this layout id.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import walk.stepsync.android.R;

public abstract class BoostWithdrawListPageBinding extends ViewDataBinding {
  /**
   * The RecyclerView is the root of the layout, so this field and getRoot() refer to the same
   * view.
   */
  @NonNull
  public final RecyclerView rvData;

  protected BoostWithdrawListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvData = rvData;
  }

  @NonNull
  public static BoostWithdrawListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostWithdrawListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostWithdrawListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. Pass attachToRoot=false when the container adds the view
    // itself.
    return ViewDataBinding.<BoostWithdrawListPageBinding>inflateInternal(inflater, R.layout.boost_withdraw_list_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BoostWithdrawListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<BoostWithdrawListPageBinding>inflateInternal(inflater, R.layout.boost_withdraw_list_page, null, false, component);
  }

  public static BoostWithdrawListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostWithdrawListPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the inherited ViewDataBinding result to this layout's type.
    return (BoostWithdrawListPageBinding)bind(component, view, R.layout.boost_withdraw_list_page);
  }
}
