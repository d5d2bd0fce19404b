/*
 * Holds typed references to the five child views of the boost_main_task_item layout: the task icon
 * and text, a coin text in a BoostTextView, a task number and a task button text. The bind
 * overloads wrap a view that is already inflated, and the inflate overloads create the layout
 * first. Those without a component argument delegate with DataBindingUtil's default component. A
 * concrete subclass resolves the views and passes them to the protected constructor.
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
import walk.stepsync.android.main.view.BoostTextView;

public abstract class BoostMainTaskItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView boostItemTaskBtn;

  @NonNull
  public final TextView boostItemTaskNum;

  @NonNull
  public final BoostTextView boostTaskCoinText;

  @NonNull
  public final ImageView boostTaskIcon;

  @NonNull
  public final TextView boostTaskText;

  /**
   * Four of the five view parameters are TextView or a subclass of it. Argument order is therefore
   * the only guard against wiring a view to the wrong field.
   */
  protected BoostMainTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView boostItemTaskBtn, TextView boostItemTaskNum, BoostTextView boostTaskCoinText,
      ImageView boostTaskIcon, TextView boostTaskText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostItemTaskBtn = boostItemTaskBtn;
    this.boostItemTaskNum = boostItemTaskNum;
    this.boostTaskCoinText = boostTaskCoinText;
    this.boostTaskIcon = boostTaskIcon;
    this.boostTaskText = boostTaskText;
  }

  public static BoostMainTaskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostMainTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoostMainTaskItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BoostMainTaskItemBinding)bind(component, view, R.layout.boost_main_task_item);
  }

  @Deprecated
  @NonNull
  public static BoostMainTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BoostMainTaskItemBinding)inflateInternal(inflater, R.layout.boost_main_task_item, root, attachToRoot, component);
  }

  @NonNull
  public static BoostMainTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostMainTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root element's layout parameters are not applied until the
    // caller attaches the view.
    return (BoostMainTaskItemBinding)inflateInternal(inflater, R.layout.boost_main_task_item, null, false, component);
  }
}
