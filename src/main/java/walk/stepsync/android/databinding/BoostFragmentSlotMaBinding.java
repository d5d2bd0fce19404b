/*
 * Gives typed access to every id'd view of the slot-machine fragment layout, so fragment code
 * reads fields instead of calling findViewById. A subclass supplies the views, already found in
 * the inflated tree, through the protected constructor. The static inflate methods create the
 * layout and its binding together, while bind wraps a view that was already inflated from the same
 * layout. Each field is final and set once, so a binding always points at the views of the tree it
 * was built from.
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

import walk.stepsync.android.R;
import walk.stepsync.android.game.slot.widget.MachineView;
import walk.stepsync.android.game.view.GameAnimateButton;
import walk.stepsync.android.main.view.BoostImageView;
import walk.stepsync.android.main.view.BoostLottieView;
import walk.stepsync.android.main.view.BoostTextView;

/**
 * Typed holder for the views of layout boost_fragment_slot_ma, in the style of the generated
 * bindings beside it.
 */
public abstract class BoostFragmentSlotMaBinding extends ViewDataBinding {
  /**
   * The two GameAnimateButton fields are the only buttons of the layout: one starts a spin, the
   * other is the extra-chances button.
   */
  @NonNull
  public final GameAnimateButton btnMoreChancesSlotFg;

  @NonNull
  public final GameAnimateButton btnStartSlotFg;

  @NonNull
  public final BoostImageView ivSlotFgBack;

  @NonNull
  public final BoostLottieView lottieViewBgFlowerSlotFg;

  @NonNull
  public final BoostLottieView lottieViewBottomLightSlotFg;

  @NonNull
  public final BoostLottieView lottieViewTopLightSlotFg;

  /**
   * The reel view itself; the reward text and coin views below sit around it.
   */
  @NonNull
  public final MachineView slotMaView;

  @NonNull
  public final TextView tvGameFreeTimeTipSlotFg;

  @NonNull
  public final BoostTextView tvNoMoreChancesSlotFg;

  @NonNull
  public final TextView tvRandomRewarSlotFg;

  /**
   * The six tvReward*SlotFg text views pair with the six viewCoin*SlotFg views further down,
   * matched by their shared suffix word.
   */
  @NonNull
  public final TextView tvRewardFifSlotFg;

  @NonNull
  public final TextView tvRewardFirstSlotFg;

  @NonNull
  public final TextView tvRewardFourSlotFg;

  @NonNull
  public final TextView tvRewardSecondSlotFg;

  @NonNull
  public final TextView tvRewardSixSlotFg;

  @NonNull
  public final TextView tvRewardThirdSlotFg;

  @NonNull
  public final TextView tvRulesSlotFg;

  @NonNull
  public final TextView tvSoltFgTitle;

  /**
   * These are plain View fields, so only base View methods can be used on them without a cast.
   */
  @NonNull
  public final View viewBottomRewardSlotFg;

  @NonNull
  public final View viewCoinFifSlotFg;

  @NonNull
  public final View viewCoinFirstSlotFg;

  @NonNull
  public final View viewCoinFourSlotFg;

  @NonNull
  public final View viewCoinSecondSlotFg;

  @NonNull
  public final View viewCoinSixSlotFg;

  @NonNull
  public final View viewCoinThirdSlotFg;

  /**
   * Background view placed behind slotMaView.
   */
  @NonNull
  public final View viewMaBg;

  /**
   * Arguments must come in exactly this order, because a subclass passes them positionally and the
   * compiler only checks types, not which view goes into which field.
   */
  protected BoostFragmentSlotMaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GameAnimateButton btnMoreChancesSlotFg,
      GameAnimateButton btnStartSlotFg,
      BoostImageView ivSlotFgBack,
      BoostLottieView lottieViewBgFlowerSlotFg,
      BoostLottieView lottieViewBottomLightSlotFg,
      BoostLottieView lottieViewTopLightSlotFg,
      MachineView slotMaView,
      TextView tvGameFreeTimeTipSlotFg,
      BoostTextView tvNoMoreChancesSlotFg,
      TextView tvRandomRewarSlotFg,
      TextView tvRewardFifSlotFg,
      TextView tvRewardFirstSlotFg,
      TextView tvRewardFourSlotFg,
      TextView tvRewardSecondSlotFg,
      TextView tvRewardSixSlotFg,
      TextView tvRewardThirdSlotFg,
      TextView tvRulesSlotFg,
      TextView tvSoltFgTitle,
      View viewBottomRewardSlotFg,
      View viewCoinFifSlotFg,
      View viewCoinFirstSlotFg,
      View viewCoinFourSlotFg,
      View viewCoinSecondSlotFg,
      View viewCoinSixSlotFg,
      View viewCoinThirdSlotFg,
      View viewMaBg) {
    // _localFieldCount is the number of observable fields the binding tracks; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMoreChancesSlotFg = btnMoreChancesSlotFg;
    this.btnStartSlotFg = btnStartSlotFg;
    this.ivSlotFgBack = ivSlotFgBack;
    this.lottieViewBgFlowerSlotFg = lottieViewBgFlowerSlotFg;
    this.lottieViewBottomLightSlotFg = lottieViewBottomLightSlotFg;
    this.lottieViewTopLightSlotFg = lottieViewTopLightSlotFg;
    this.slotMaView = slotMaView;
    this.tvGameFreeTimeTipSlotFg = tvGameFreeTimeTipSlotFg;
    this.tvNoMoreChancesSlotFg = tvNoMoreChancesSlotFg;
    this.tvRandomRewarSlotFg = tvRandomRewarSlotFg;
    this.tvRewardFifSlotFg = tvRewardFifSlotFg;
    this.tvRewardFirstSlotFg = tvRewardFirstSlotFg;
    this.tvRewardFourSlotFg = tvRewardFourSlotFg;
    this.tvRewardSecondSlotFg = tvRewardSecondSlotFg;
    this.tvRewardSixSlotFg = tvRewardSixSlotFg;
    this.tvRewardThirdSlotFg = tvRewardThirdSlotFg;
    this.tvRulesSlotFg = tvRulesSlotFg;
    this.tvSoltFgTitle = tvSoltFgTitle;
    this.viewBottomRewardSlotFg = viewBottomRewardSlotFg;
    this.viewCoinFifSlotFg = viewCoinFifSlotFg;
    this.viewCoinFirstSlotFg = viewCoinFirstSlotFg;
    this.viewCoinFourSlotFg = viewCoinFourSlotFg;
    this.viewCoinSecondSlotFg = viewCoinSecondSlotFg;
    this.viewCoinSixSlotFg = viewCoinSixSlotFg;
    this.viewCoinThirdSlotFg = viewCoinThirdSlotFg;
    this.viewMaBg = viewMaBg;
  }

  @NonNull
  public static BoostFragmentSlotMaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostFragmentSlotMaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result, so the caller must add the root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostFragmentSlotMaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means layout params declared on the root tag are not applied at inflation
    // time.
    return ViewDataBinding.<BoostFragmentSlotMaBinding>inflateInternal(inflater, R.layout.boost_fragment_slot_ma, null, false, component);
  }

  @Deprecated
  @NonNull
  public static BoostFragmentSlotMaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root right away. When it is false,
    // root only supplies the layout params.
    return ViewDataBinding.<BoostFragmentSlotMaBinding>inflateInternal(inflater, R.layout.boost_fragment_slot_ma, root, attachToRoot, component);
  }

  public static BoostFragmentSlotMaBinding bind(@NonNull View view) {
    // The view must have been inflated from boost_fragment_slot_ma, since the layout id passed on
    // is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostFragmentSlotMaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding created for this layout id is a subclass of this type.
    return (BoostFragmentSlotMaBinding)bind(component, view, R.layout.boost_fragment_slot_ma);
  }
}
