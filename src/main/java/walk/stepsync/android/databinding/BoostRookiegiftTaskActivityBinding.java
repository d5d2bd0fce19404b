/*
 * Typed access to the views of the layout R.layout.boost_rookiegift_task_activity. Subclasses find
 * each view and pass it to the constructor, which stores it once in a final field. The inflate
 * overloads create a new view tree from that layout, and the bind overloads wrap a view tree that
 * already exists. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() and then calls the overload that takes one, so all paths
 * end in a single library call. Callers then read views straight from the public fields and never
 * look them up by id.
 */
package walk.stepsync.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import walk.stepsync.android.R;
import walk.stepsync.android.main.present.PresentCutDownView;
import walk.stepsync.android.main.present.PresentProgressAnimView;
import walk.stepsync.android.main.present.PresentTaskItemView;
import walk.stepsync.android.main.view.BoostImageView;
import walk.stepsync.android.main.view.BoostTextView;

/**
 * Abstract so that the library can hand back a concrete subclass that knows where each view sits
 * in the inflated tree. Code that uses the binding only ever sees this type.
 */
public abstract class BoostRookiegiftTaskActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout boostGiftBack;

  @NonNull
  public final PresentProgressAnimView boostGiftProgressAnim;

  @NonNull
  public final PresentTaskItemView boostGiftTaskAd;

  @NonNull
  public final PresentTaskItemView boostGiftTaskDaily;

  @NonNull
  public final ImageView boostGiftTaskEdit;

  /**
   * BoostImageView, BoostTextView and the Present* types are app views held under their own types,
   * so callers can use their methods without a cast.
   */
  @NonNull
  public final BoostImageView boostGiftTaskImg;

  @NonNull
  public final ImageView boostGiftTaskImgBottom;

  @NonNull
  public final LottieAnimationView boostGiftTaskLoading;

  @NonNull
  public final TextView boostGiftTaskName;

  @NonNull
  public final ProgressBar boostGiftTaskProgress;

  @NonNull
  public final ImageView boostGiftTaskProgressArrow;

  @NonNull
  public final BoostImageView boostGiftTaskProgressIcon;

  @NonNull
  public final ConstraintLayout boostGiftTaskProgressLy;

  @NonNull
  public final TextView boostGiftTaskProgressText;

  @NonNull
  public final BoostTextView boostGiftTaskProtext;

  @NonNull
  public final PresentTaskItemView boostGiftTaskSlot;

  @NonNull
  public final BoostTextView boostGiftTaskText;

  @NonNull
  public final PresentCutDownView boostGiftTaskTime;

  @NonNull
  public final ImageView boostGiftTaskTip;

  @NonNull
  public final BoostTextView boostGiftTaskTitle;

  @NonNull
  public final PresentTaskItemView boostGiftTaskTurntable;

  /**
   * The views arrive as arguments in field-declaration order, not in their order within the
   * layout. A subclass must cast each found view to the exact parameter type, or construction
   * fails with a ClassCastException.
   */
  protected BoostRookiegiftTaskActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout boostGiftBack, PresentProgressAnimView boostGiftProgressAnim,
      PresentTaskItemView boostGiftTaskAd, PresentTaskItemView boostGiftTaskDaily, ImageView boostGiftTaskEdit,
      BoostImageView boostGiftTaskImg, ImageView boostGiftTaskImgBottom, LottieAnimationView boostGiftTaskLoading,
      TextView boostGiftTaskName, ProgressBar boostGiftTaskProgress, ImageView boostGiftTaskProgressArrow,
      BoostImageView boostGiftTaskProgressIcon, ConstraintLayout boostGiftTaskProgressLy,
      TextView boostGiftTaskProgressText, BoostTextView boostGiftTaskProtext,
      PresentTaskItemView boostGiftTaskSlot, BoostTextView boostGiftTaskText,
      PresentCutDownView boostGiftTaskTime, ImageView boostGiftTaskTip, BoostTextView boostGiftTaskTitle,
      PresentTaskItemView boostGiftTaskTurntable) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve. The concrete
    // subclass passes 0, so nothing here is observed for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.boostGiftBack = boostGiftBack;
    this.boostGiftProgressAnim = boostGiftProgressAnim;
    this.boostGiftTaskAd = boostGiftTaskAd;
    this.boostGiftTaskDaily = boostGiftTaskDaily;
    this.boostGiftTaskEdit = boostGiftTaskEdit;
    this.boostGiftTaskImg = boostGiftTaskImg;
    this.boostGiftTaskImgBottom = boostGiftTaskImgBottom;
    this.boostGiftTaskLoading = boostGiftTaskLoading;
    this.boostGiftTaskName = boostGiftTaskName;
    this.boostGiftTaskProgress = boostGiftTaskProgress;
    this.boostGiftTaskProgressArrow = boostGiftTaskProgressArrow;
    this.boostGiftTaskProgressIcon = boostGiftTaskProgressIcon;
    this.boostGiftTaskProgressLy = boostGiftTaskProgressLy;
    this.boostGiftTaskProgressText = boostGiftTaskProgressText;
    this.boostGiftTaskProtext = boostGiftTaskProtext;
    this.boostGiftTaskSlot = boostGiftTaskSlot;
    this.boostGiftTaskText = boostGiftTaskText;
    this.boostGiftTaskTime = boostGiftTaskTime;
    this.boostGiftTaskTip = boostGiftTaskTip;
    this.boostGiftTaskTitle = boostGiftTaskTitle;
    this.boostGiftTaskTurntable = boostGiftTaskTurntable;
  }

  @NonNull
  public static BoostRookiegiftTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The usual entry point when a parent is known. Pass attachToRoot=false when the parent, such
    // as a RecyclerView or a fragment container, adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostRookiegiftTaskActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached, and the caller must add it, for example
    // through setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostRookiegiftTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload arrives here. inflateInternal inflates the layout id through
    // DataBindingUtil and returns the binding that the library builds for the new root.
    return ViewDataBinding.<BoostRookiegiftTaskActivityBinding>inflateInternal(inflater, R.layout.boost_rookiegift_task_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BoostRookiegiftTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with a null parent and attachToRoot=false, so the layout params in the root
    // element are not resolved against any container.
    return ViewDataBinding.<BoostRookiegiftTaskActivityBinding>inflateInternal(inflater, R.layout.boost_rookiegift_task_activity, null, false, component);
  }

  public static BoostRookiegiftTaskActivityBinding bind(@NonNull View view) {
    // For a view tree that was inflated elsewhere, such as by setContentView with a layout id. The
    // view should be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostRookiegiftTaskActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind returns a plain ViewDataBinding, so the cast to this type is
    // needed.
    return (BoostRookiegiftTaskActivityBinding)bind(component, view, R.layout.boost_rookiegift_task_activity);
  }
}
