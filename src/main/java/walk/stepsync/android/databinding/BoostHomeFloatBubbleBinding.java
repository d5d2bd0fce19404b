/*
 * Exposes the bubble's image and its bonus-description text as typed fields. The protected
 * constructor receives them from a subclass that has already found them in the inflated tree, and
 * the static methods either inflate the layout or wrap an existing view of it.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;

/**
 * Binding of boost_home_float_bubble, written by hand in the generated style (no binding generator runs in this
 * build). Its root is the BoostFloatBubble itself.
 */
public abstract class BoostHomeFloatBubbleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boostIvBubble;

  @NonNull
  public final TextView boostTvBonusDesc;

  /**
   * The image view comes first, then the text view; subclasses pass them positionally.
   */
  protected BoostHomeFloatBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView boostIvBubble, TextView boostTvBonusDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostIvBubble = boostIvBubble;
    this.boostTvBonusDesc = boostTvBonusDesc;
  }

  @NonNull
  public static BoostHomeFloatBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the bubble is added to root at once or only takes root's layout
    // params.
    return (BoostHomeFloatBubbleBinding)inflateInternal(inflater, R.layout.boost_home_float_bubble, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostHomeFloatBubbleBinding bind(@NonNull View view) {
    // The view must have been inflated from boost_home_float_bubble, since this layout id is
    // fixed.
    return (BoostHomeFloatBubbleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.boost_home_float_bubble);
  }
}
