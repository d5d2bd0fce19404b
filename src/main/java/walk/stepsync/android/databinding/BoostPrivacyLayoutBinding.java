/*
 * Exposes the views of the boost_privacy_layout layout as typed fields. These are a background
 * image, a logo icon and title, a Lottie animation view, a privacy text area holding a check box,
 * a clickable image and a privacy text, and a privacy button. The root ConstraintLayout is also a
 * public field, boostPrivacyLy, rather than being held only by the subclass. Static bind and
 * inflate methods produce an instance for an existing view or a newly inflated one, with the short
 * forms passing DataBindingUtil's default component to the longer ones. The protected constructor
 * stores the views that a concrete subclass supplies.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import walk.stepsync.android.R;

public abstract class BoostPrivacyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox boostCheckBtn;

  @NonNull
  public final ImageView boostCheckClick;

  @NonNull
  public final ImageView boostLogoIcon;

  @NonNull
  public final TextView boostLogoTitle;

  @NonNull
  public final LottieAnimationView boostLottieSplash;

  @NonNull
  public final TextView boostPrivacyBtn;

  /**
   * Receives slot 0 of the subclass's mapped views, which is the root view this binding was
   * created for.
   */
  @NonNull
  public final ConstraintLayout boostPrivacyLy;

  @NonNull
  public final LinearLayout boostPrivacyTextLy;

  @NonNull
  public final ImageView boostSplashBgImg;

  @NonNull
  public final TextView boostSplashPrivacyText;

  /**
   * There are ten views, several of the same type (three ImageViews and three TextViews). Argument
   * order alone decides which field gets which view.
   */
  protected BoostPrivacyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox boostCheckBtn, ImageView boostCheckClick, ImageView boostLogoIcon,
      TextView boostLogoTitle, LottieAnimationView boostLottieSplash, TextView boostPrivacyBtn,
      ConstraintLayout boostPrivacyLy, LinearLayout boostPrivacyTextLy, ImageView boostSplashBgImg,
      TextView boostSplashPrivacyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostCheckBtn = boostCheckBtn;
    this.boostCheckClick = boostCheckClick;
    this.boostLogoIcon = boostLogoIcon;
    this.boostLogoTitle = boostLogoTitle;
    this.boostLottieSplash = boostLottieSplash;
    this.boostPrivacyBtn = boostPrivacyBtn;
    this.boostPrivacyLy = boostPrivacyLy;
    this.boostPrivacyTextLy = boostPrivacyTextLy;
    this.boostSplashBgImg = boostSplashBgImg;
    this.boostSplashPrivacyText = boostSplashPrivacyText;
  }

  public static BoostPrivacyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostPrivacyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type; the component argument
    // may be null.
    return (BoostPrivacyLayoutBinding)bind(component, view, R.layout.boost_privacy_layout);
  }

  @Deprecated
  @NonNull
  public static BoostPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BoostPrivacyLayoutBinding)inflateInternal(inflater, R.layout.boost_privacy_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BoostPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the caller is responsible for attaching the
    // returned root.
    return (BoostPrivacyLayoutBinding)inflateInternal(inflater, R.layout.boost_privacy_layout, null, false, component);
  }
}
