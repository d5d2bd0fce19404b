/*
 * Gives code typed, final access to the sixteen views of the boost_fragment_shop_home layout: the
 * step, calorie and mileage blocks with their images and numbers, the walking Lottie view, the
 * sign-in image and the no-permission container. Callers get an instance only through the static
 * inflate and bind factories. The non-deprecated factories add DataBindingUtil's default component
 * and forward to the deprecated overloads, which give this layout's resource id to ViewDataBinding
 * to build the concrete binding.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import walk.stepsync.android.R;

/**
 * Abstract, so a subclass decides how each view is located; every field is public final and is
 * assigned only in the constructor.
 */
public abstract class BoostFragmentShopHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout boostClCalories;

  @NonNull
  public final ConstraintLayout boostClDailyStep;

  @NonNull
  public final ConstraintLayout boostClMileage;

  @NonNull
  public final ImageView boostIvCalories;

  @NonNull
  public final ImageView boostIvMileage;

  @NonNull
  public final ImageView boostIvTopSignIn;

  @NonNull
  public final ImageView boostIvWalkBg;

  @NonNull
  public final LottieAnimationView boostLottieWalk;

  @NonNull
  public final ConstraintLayout boostMainRunningLy;

  @NonNull
  public final View boostNoPermissionContainer;

  @NonNull
  public final TextView boostTvCaloriesNum;

  @NonNull
  public final TextView boostTvCaloriesSymbol;

  @NonNull
  public final TextView boostTvDailyStep;

  @NonNull
  public final TextView boostTvDailyStepNum;

  @NonNull
  public final TextView boostTvMileageNum;

  @NonNull
  public final TextView boostTvMileageSymbol;

  /**
   * The view arguments are stored as given, so a subclass must pass them in exactly this order;
   * swapping two TextView arguments, for example, would compile but bind the wrong text.
   */
  protected BoostFragmentShopHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout boostClCalories, ConstraintLayout boostClDailyStep,
      ConstraintLayout boostClMileage, ImageView boostIvCalories, ImageView boostIvMileage,
      ImageView boostIvTopSignIn, ImageView boostIvWalkBg, LottieAnimationView boostLottieWalk,
      ConstraintLayout boostMainRunningLy, View boostNoPermissionContainer,
      TextView boostTvCaloriesNum, TextView boostTvCaloriesSymbol, TextView boostTvDailyStep,
      TextView boostTvDailyStepNum, TextView boostTvMileageNum, TextView boostTvMileageSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostClCalories = boostClCalories;
    this.boostClDailyStep = boostClDailyStep;
    this.boostClMileage = boostClMileage;
    this.boostIvCalories = boostIvCalories;
    this.boostIvMileage = boostIvMileage;
    this.boostIvTopSignIn = boostIvTopSignIn;
    this.boostIvWalkBg = boostIvWalkBg;
    this.boostLottieWalk = boostLottieWalk;
    this.boostMainRunningLy = boostMainRunningLy;
    this.boostNoPermissionContainer = boostNoPermissionContainer;
    this.boostTvCaloriesNum = boostTvCaloriesNum;
    this.boostTvCaloriesSymbol = boostTvCaloriesSymbol;
    this.boostTvDailyStep = boostTvDailyStep;
    this.boostTvDailyStepNum = boostTvDailyStepNum;
    this.boostTvMileageNum = boostTvMileageNum;
    this.boostTvMileageSymbol = boostTvMileageSymbol;
  }

  @NonNull
  public static BoostFragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostFragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostFragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload below with a null parent and attachToRoot false.
    return ViewDataBinding.<BoostFragmentShopHomeBinding>inflateInternal(inflater, R.layout.boost_fragment_shop_home, null, false, component);
  }

  @Deprecated
  @NonNull
  public static BoostFragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads name R.layout.boost_fragment_shop_home, so a change of
    // layout id has to be made in both.
    return ViewDataBinding.<BoostFragmentShopHomeBinding>inflateInternal(inflater, R.layout.boost_fragment_shop_home, root, attachToRoot, component);
  }

  public static BoostFragmentShopHomeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostFragmentShopHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result to this type.
    return (BoostFragmentShopHomeBinding)bind(component, view, R.layout.boost_fragment_shop_home);
  }
}
