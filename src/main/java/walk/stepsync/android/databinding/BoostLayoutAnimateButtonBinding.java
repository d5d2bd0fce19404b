/*
 * Gives typed access to the views of the boost_layout_animate_button layout: a pressed set and a
 * released set, each made of a Group, a TextView and a background View. Callers either bind to a
 * view tree that is already inflated or inflate the layout here. Every overload without a
 * component argument forwards to its component-taking sibling with
 * DataBindingUtil.getDefaultComponent(). The final fields are filled once, through the protected
 * constructor, by a concrete subclass that looks the views up.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public abstract class BoostLayoutAnimateButtonBinding extends ViewDataBinding {
  @NonNull
  public final Group groupPressed;

  @NonNull
  public final Group groupReleased;

  @NonNull
  public final TextView tvPressed;

  @NonNull
  public final TextView tvReleased;

  @NonNull
  public final View viewPressedBg;

  @NonNull
  public final View viewReleasedBg;

  /**
   * The constructor only stores what the subclass resolved and passes _localFieldCount on to
   * ViewDataBinding. Each type appears twice, so two swapped view arguments would still compile
   * and quietly bind the wrong views.
   */
  protected BoostLayoutAnimateButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupPressed, Group groupReleased, TextView tvPressed, TextView tvReleased,
      View viewPressedBg, View viewReleasedBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupPressed = groupPressed;
    this.groupReleased = groupReleased;
    this.tvPressed = tvPressed;
    this.tvReleased = tvReleased;
    this.viewPressedBg = viewPressedBg;
    this.viewReleasedBg = viewReleasedBg;
  }

  public static BoostLayoutAnimateButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostLayoutAnimateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostLayoutAnimateButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the existing view against this layout's id and narrows the base ViewDataBinding result
    // to this type.
    return (BoostLayoutAnimateButtonBinding)bind(component, view, R.layout.boost_layout_animate_button);
  }

  @Deprecated
  @NonNull
  public static BoostLayoutAnimateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BoostLayoutAnimateButtonBinding)inflateInternal(inflater, R.layout.boost_layout_animate_button, root, attachToRoot, component);
  }

  @NonNull
  public static BoostLayoutAnimateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostLayoutAnimateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is detached and the
    // caller must add it to a parent.
    return (BoostLayoutAnimateButtonBinding)inflateInternal(inflater, R.layout.boost_layout_animate_button, null, false, component);
  }
}
