/*
 * Typed access to the splash layout R.layout.boost_splash_activity_layout. It holds two things:
 * the nested binding of an included privacy layout, and a plain view. The inflate and bind
 * overloads work in the same way as the other layout bindings. Those without a component fill in
 * DataBindingUtil.getDefaultComponent(), then call inflateInternal or the inherited bind for this
 * layout id.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

public abstract class BoostSplashActivityLayoutBinding extends ViewDataBinding {
  /**
   * A whole binding, not a view, because the layout includes boost_privacy_layout. Views inside
   * that layout are reached through this object's own fields.
   */
  @NonNull
  public final BoostPrivacyLayoutBinding boostPrivacyLayout;

  /**
   * Stored as a plain View, so no type-specific methods are available without a cast.
   */
  @NonNull
  public final View boostSplashLayout;

  protected BoostSplashActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BoostPrivacyLayoutBinding boostPrivacyLayout, View boostSplashLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostPrivacyLayout = boostPrivacyLayout;
    this.boostSplashLayout = boostSplashLayout;
  }

  @NonNull
  public static BoostSplashActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot=false when the container adds the root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostSplashActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostSplashActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BoostSplashActivityLayoutBinding>inflateInternal(inflater, R.layout.boost_splash_activity_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BoostSplashActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached root with no layout params resolved against a parent. The caller attaches it.
    return ViewDataBinding.<BoostSplashActivityLayoutBinding>inflateInternal(inflater, R.layout.boost_splash_activity_layout, null, false, component);
  }

  public static BoostSplashActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostSplashActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the inherited ViewDataBinding result to this layout's type.
    return (BoostSplashActivityLayoutBinding)bind(component, view, R.layout.boost_splash_activity_layout);
  }
}
