/*
 * Gives typed access to the four views of the game reward layout that carry ids: a
 * ConstraintLayout, a FrameLayout, a BoostTextView and a TextView. The static inflate and bind
 * methods pass the layout resource to the data binding runtime. The runtime builds the concrete
 * subclass and hands the found views to the protected constructor, which stores them as final
 * fields that callers read directly.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import walk.stepsync.android.R;
import walk.stepsync.android.main.view.BoostTextView;

public abstract class BoostFragmentGameRewardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslEmptyAward;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final BoostTextView tvEmptyAwardContent;

  @NonNull
  public final TextView tvEmptyAwardReplay;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the concrete
   * subclass passes 0 here. The view arguments arrive already cast, in the same order as the
   * fields.
   */
  protected BoostFragmentGameRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cslEmptyAward, FrameLayout flLoading, BoostTextView tvEmptyAwardContent,
      TextView tvEmptyAwardReplay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslEmptyAward = cslEmptyAward;
    this.flLoading = flLoading;
    this.tvEmptyAwardContent = tvEmptyAwardContent;
    this.tvEmptyAwardReplay = tvEmptyAwardReplay;
  }

  /**
   * Uses the default component set through DataBindingUtil. attachToRoot decides whether the
   * inflated view is added to root, or whether root only supplies layout params.
   */
  @NonNull
  public static BoostFragmentGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BoostFragmentGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BoostFragmentGameRewardBinding>inflateInternal(inflater, R.layout.boost_fragment_game_reward, root, attachToRoot, component);
  }

  @NonNull
  public static BoostFragmentGameRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent: the overload below passes a null root and false, so the caller must add the
    // returned root view to the hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BoostFragmentGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BoostFragmentGameRewardBinding>inflateInternal(inflater, R.layout.boost_fragment_game_reward, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from boost_fragment_game_reward. The layout id tells
   * the runtime which binding to build for that view.
   */
  public static BoostFragmentGameRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostFragmentGameRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime returns a generic ViewDataBinding, so it is cast to this type. The component is
    // passed through as it was given.
    return (BoostFragmentGameRewardBinding)bind(component, view, R.layout.boost_fragment_game_reward);
  }
}
