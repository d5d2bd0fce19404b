/*
 * Gives typed access to the seven views of the get-more-chances layout that carry ids: a loading
 * FrameLayout, a close ImageView, a logo BoostImageView, a Space placeholder, two texts and a
 * plain background View. The static inflate and bind methods pass the layout resource to the data
 * binding runtime. The runtime creates the concrete subclass, which looks up those views and
 * supplies them to the protected constructor, where they become final public fields. A caller
 * reads the fields only after one of these factories has returned.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import walk.stepsync.android.R;
import walk.stepsync.android.main.view.BoostImageView;
import walk.stepsync.android.main.view.BoostTextView;

public abstract class BoostFragmentGetMoreChancesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BoostImageView ivLogo;

  @NonNull
  public final Space spaceIconPlaceholder;

  @NonNull
  public final BoostTextView tvContent;

  @NonNull
  public final TextView tvWatch;

  @NonNull
  public final View viewBg;

  /**
   * _localFieldCount counts the observable fields being watched; the subclass passes 0. Each view
   * argument is stored unchanged in the field of the same name.
   */
  protected BoostFragmentGetMoreChancesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flLoading, ImageView ivClose, BoostImageView ivLogo,
      Space spaceIconPlaceholder, BoostTextView tvContent, TextView tvWatch, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLoading = flLoading;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.spaceIconPlaceholder = spaceIconPlaceholder;
    this.tvContent = tvContent;
    this.tvWatch = tvWatch;
    this.viewBg = viewBg;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
   * layout params and the view is not added to it.
   */
  @NonNull
  public static BoostFragmentGetMoreChancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BoostFragmentGetMoreChancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BoostFragmentGetMoreChancesBinding>inflateInternal(inflater, R.layout.boost_fragment_get_more_chances, root, attachToRoot, component);
  }

  /**
   * Has no parent: the overload below passes a null root and false, so the caller must attach the
   * returned root view itself.
   */
  @NonNull
  public static BoostFragmentGetMoreChancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BoostFragmentGetMoreChancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the four-argument overload, but with the null root and the false attach
    // flag fixed.
    return ViewDataBinding.<BoostFragmentGetMoreChancesBinding>inflateInternal(inflater, R.layout.boost_fragment_get_more_chances, null, false, component);
  }

  /**
   * Wraps a view already inflated from boost_fragment_get_more_chances. The layout id lets the
   * runtime choose this binding for that view.
   */
  public static BoostFragmentGetMoreChancesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostFragmentGetMoreChancesBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's generic result is cast to this type. The component is forwarded as given,
    // including null.
    return (BoostFragmentGetMoreChancesBinding)bind(component, view, R.layout.boost_fragment_get_more_chances);
  }
}
