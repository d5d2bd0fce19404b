/*
 * Gives code typed, final access to the twelve views of the boost_fragment_rotarytable layout, so
 * callers reach the buttons, the RotaryTableView, the Lottie views and the text views without
 * lookups by id. Instances come only from the static inflate and bind factories, and a subclass
 * constructor supplies the view references once. The non-deprecated factories pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads hand this
 * layout's resource id to ViewDataBinding, which builds the concrete binding.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import walk.stepsync.android.R;
import walk.stepsync.android.game.turn.widget.RotaryTableView;
import walk.stepsync.android.game.view.GameAnimateButton;
import walk.stepsync.android.main.view.BoostImageView;
import walk.stepsync.android.main.view.BoostLottieView;
import walk.stepsync.android.main.view.BoostTextView;

/**
 * Abstract, so a subclass decides how each view is found in the inflated tree; every field is
 * public final and is assigned only in the constructor.
 */
public abstract class BoostFragmentRotarytableBinding extends ViewDataBinding {
  @NonNull
  public final GameAnimateButton btnMoreChancesRotaryFg;

  @NonNull
  public final GameAnimateButton btnStartRotaryFg;

  @NonNull
  public final BoostImageView ivBackRotrayFg;

  @NonNull
  public final BoostImageView ivTopDecorRotrayFg;

  @NonNull
  public final BoostLottieView lottieViewBgFlowerRotaryFg;

  @NonNull
  public final BoostLottieView lottieViewBottomLightRotaryFg;

  @NonNull
  public final BoostLottieView lottieViewTopLightRotaryFg;

  @NonNull
  public final RotaryTableView rotaryTableViewFg;

  @NonNull
  public final Space spaceOutRingTopRotaryFg;

  @NonNull
  public final TextView tvGameFreeTimeTipRotaryFg;

  @NonNull
  public final BoostTextView tvNoMoreChancesRotaryFg;

  @NonNull
  public final BoostImageView viewOutRingRotaryFg;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored unchanged,
   * so a subclass must pass the views in exactly this parameter order or fields end up holding the
   * wrong view.
   */
  protected BoostFragmentRotarytableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GameAnimateButton btnMoreChancesRotaryFg,
      GameAnimateButton btnStartRotaryFg, BoostImageView ivBackRotrayFg,
      BoostImageView ivTopDecorRotrayFg, BoostLottieView lottieViewBgFlowerRotaryFg,
      BoostLottieView lottieViewBottomLightRotaryFg, BoostLottieView lottieViewTopLightRotaryFg,
      RotaryTableView rotaryTableViewFg, Space spaceOutRingTopRotaryFg,
      TextView tvGameFreeTimeTipRotaryFg, BoostTextView tvNoMoreChancesRotaryFg,
      BoostImageView viewOutRingRotaryFg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMoreChancesRotaryFg = btnMoreChancesRotaryFg;
    this.btnStartRotaryFg = btnStartRotaryFg;
    this.ivBackRotrayFg = ivBackRotrayFg;
    this.ivTopDecorRotrayFg = ivTopDecorRotrayFg;
    this.lottieViewBgFlowerRotaryFg = lottieViewBgFlowerRotaryFg;
    this.lottieViewBottomLightRotaryFg = lottieViewBottomLightRotaryFg;
    this.lottieViewTopLightRotaryFg = lottieViewTopLightRotaryFg;
    this.rotaryTableViewFg = rotaryTableViewFg;
    this.spaceOutRingTopRotaryFg = spaceOutRingTopRotaryFg;
    this.tvGameFreeTimeTipRotaryFg = tvGameFreeTimeTipRotaryFg;
    this.tvNoMoreChancesRotaryFg = tvNoMoreChancesRotaryFg;
    this.viewOutRingRotaryFg = viewOutRingRotaryFg;
  }

  @NonNull
  public static BoostFragmentRotarytableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not pass one; root and attachToRoot
    // are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostFragmentRotarytableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached anywhere until the caller adds
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostFragmentRotarytableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload below with a null parent and attachToRoot false.
    return ViewDataBinding.<BoostFragmentRotarytableBinding>inflateInternal(inflater, R.layout.boost_fragment_rotarytable, null, false, component);
  }

  @Deprecated
  @NonNull
  public static BoostFragmentRotarytableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload above, and both name
    // R.layout.boost_fragment_rotarytable, so a change of layout id has to be made in both.
    return ViewDataBinding.<BoostFragmentRotarytableBinding>inflateInternal(inflater, R.layout.boost_fragment_rotarytable, root, attachToRoot, component);
  }

  public static BoostFragmentRotarytableBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostFragmentRotarytableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result to this type.
    return (BoostFragmentRotarytableBinding)bind(component, view, R.layout.boost_fragment_rotarytable);
  }
}
