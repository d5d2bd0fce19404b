/*
 * Gives typed access to the 21 views of the mine page layout that carry ids: coin, money and
 * withdraw texts, user, privacy, version and GDPR rows with their labels, an ad FrameLayout, a
 * spacer View, and a Lottie animation inside a RelativeLayout used for loading. The static inflate
 * and bind methods pass the boost_fragment_mine resource to the data binding runtime. The runtime
 * builds the concrete subclass, which finds each view and passes it to the protected constructor
 * to be stored as a final public field. Fields are declared, and parameters ordered,
 * alphabetically by name, not by position in the layout.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import walk.stepsync.android.R;
import walk.stepsync.android.main.view.BoostTextView;

public abstract class BoostFragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boostIvConvertTips;

  @NonNull
  public final FrameLayout boostMineAdContation;

  @NonNull
  public final ConstraintLayout boostMineCoinLy;

  @NonNull
  public final BoostTextView boostMineCoinText;

  @NonNull
  public final TextView boostMineGdpr;

  @NonNull
  public final ConstraintLayout boostMineGdprLy;

  @NonNull
  public final TextView boostMineMonney;

  @NonNull
  public final TextView boostMinePageVersion;

  @NonNull
  public final TextView boostMinePrivacy;

  @NonNull
  public final ConstraintLayout boostMinePrivacyLy;

  @NonNull
  public final View boostMineSpace;

  @NonNull
  public final BoostTextView boostMineText1;

  @NonNull
  public final TextView boostMineText2;

  @NonNull
  public final TextView boostMineUser;

  @NonNull
  public final ConstraintLayout boostMineUserLy;

  @NonNull
  public final TextView boostMineVersion;

  @NonNull
  public final ConstraintLayout boostMineVersionLy;

  @NonNull
  public final BoostTextView boostMineWithdrawBtn;

  @NonNull
  public final TextView boostTodayCoinNum;

  /**
   * A LottieAnimationView from the Lottie library, held by type so callers can start or stop its
   * animation directly.
   */
  @NonNull
  public final LottieAnimationView minePageLoading;

  @NonNull
  public final RelativeLayout minePageLoadingLayout;

  /**
   * Takes the 21 views in the same alphabetical order as the fields. The subclass passes 0 for
   * _localFieldCount because it watches no observable fields.
   */
  protected BoostFragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView boostIvConvertTips, FrameLayout boostMineAdContation,
      ConstraintLayout boostMineCoinLy, BoostTextView boostMineCoinText, TextView boostMineGdpr,
      ConstraintLayout boostMineGdprLy, TextView boostMineMonney, TextView boostMinePageVersion,
      TextView boostMinePrivacy, ConstraintLayout boostMinePrivacyLy, View boostMineSpace,
      BoostTextView boostMineText1, TextView boostMineText2, TextView boostMineUser,
      ConstraintLayout boostMineUserLy, TextView boostMineVersion,
      ConstraintLayout boostMineVersionLy, BoostTextView boostMineWithdrawBtn,
      TextView boostTodayCoinNum, LottieAnimationView minePageLoading,
      RelativeLayout minePageLoadingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostIvConvertTips = boostIvConvertTips;
    this.boostMineAdContation = boostMineAdContation;
    this.boostMineCoinLy = boostMineCoinLy;
    this.boostMineCoinText = boostMineCoinText;
    this.boostMineGdpr = boostMineGdpr;
    this.boostMineGdprLy = boostMineGdprLy;
    this.boostMineMonney = boostMineMonney;
    this.boostMinePageVersion = boostMinePageVersion;
    this.boostMinePrivacy = boostMinePrivacy;
    this.boostMinePrivacyLy = boostMinePrivacyLy;
    this.boostMineSpace = boostMineSpace;
    this.boostMineText1 = boostMineText1;
    this.boostMineText2 = boostMineText2;
    this.boostMineUser = boostMineUser;
    this.boostMineUserLy = boostMineUserLy;
    this.boostMineVersion = boostMineVersion;
    this.boostMineVersionLy = boostMineVersionLy;
    this.boostMineWithdrawBtn = boostMineWithdrawBtn;
    this.boostTodayCoinNum = boostTodayCoinNum;
    this.minePageLoading = minePageLoading;
    this.minePageLoadingLayout = minePageLoadingLayout;
  }

  @NonNull
  public static BoostFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil. attachToRoot decides whether the new
    // view is added to root or only takes layout params from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BoostFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what ties this class to boost_fragment_mine; inflateInternal inflates that
    // layout and returns the binding the runtime creates for it.
    return ViewDataBinding.<BoostFragmentMineBinding>inflateInternal(inflater, R.layout.boost_fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static BoostFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent: the overload below passes a null root and false, so the returned root view
    // must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BoostFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, but with the null root and the false attach flag fixed.
    return ViewDataBinding.<BoostFragmentMineBinding>inflateInternal(inflater, R.layout.boost_fragment_mine, null, false, component);
  }

  public static BoostFragmentMineBinding bind(@NonNull View view) {
    // Wraps a view already inflated from boost_fragment_mine. The runtime uses the layout id to
    // pick this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostFragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic binding returned by the runtime is cast to this type. The component is forwarded
    // as given, null included.
    return (BoostFragmentMineBinding)bind(component, view, R.layout.boost_fragment_mine);
  }
}
