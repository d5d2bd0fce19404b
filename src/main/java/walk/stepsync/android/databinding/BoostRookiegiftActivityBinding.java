/*
 * Gives typed access to four views of the boost_rookiegift_activity layout: a back area and a
 * title area as RelativeLayouts, a selection title in a BoostTextView, and a RecyclerView list.
 * Instances come from the static bind methods for an existing view tree or from the inflate
 * methods for a new one. The overloads that lack a component pass DataBindingUtil's default
 * component on. The view fields are set once, by the protected constructor, from a concrete
 * subclass.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import walk.stepsync.android.R;
import walk.stepsync.android.main.view.BoostTextView;

public abstract class BoostRookiegiftActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout boostGiftBack;

  /**
   * Only the reference is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView boostGiftList;

  @NonNull
  public final BoostTextView boostGiftSelectTitle;

  @NonNull
  public final RelativeLayout boostGiftTitle;

  /**
   * Two parameters are RelativeLayouts, so swapping boostGiftBack and boostGiftTitle at a call
   * site would compile and bind the wrong views.
   */
  protected BoostRookiegiftActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout boostGiftBack, RecyclerView boostGiftList, BoostTextView boostGiftSelectTitle,
      RelativeLayout boostGiftTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostGiftBack = boostGiftBack;
    this.boostGiftList = boostGiftList;
    this.boostGiftSelectTitle = boostGiftSelectTitle;
    this.boostGiftTitle = boostGiftTitle;
  }

  public static BoostRookiegiftActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostRookiegiftActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostRookiegiftActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BoostRookiegiftActivityBinding)bind(component, view, R.layout.boost_rookiegift_activity);
  }

  @Deprecated
  @NonNull
  public static BoostRookiegiftActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BoostRookiegiftActivityBinding)inflateInternal(inflater, R.layout.boost_rookiegift_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BoostRookiegiftActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostRookiegiftActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the root unattached because the parent is null and attachToRoot is false.
    return (BoostRookiegiftActivityBinding)inflateInternal(inflater, R.layout.boost_rookiegift_activity, null, false, component);
  }
}
