/*
 * Holds the three text views of one gift-task item, so callers reach them by field instead of
 * looking each one up. inflate creates the layout and the binding together, and bind wraps a view
 * already inflated from that layout.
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

/**
 * Binding of boost_gift_task_item_view, written by hand in the generated style (no binding generator runs in this
 * build). Only DataBinderMapperImpl names it.
 */
public abstract class BoostGiftTaskItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView boostItemTaskBtn;

  @NonNull
  public final TextView boostItemTaskNum;

  @NonNull
  public final TextView boostTaskText;

  /**
   * The three views must be passed in field order: button, then number, then text.
   */
  protected BoostGiftTaskItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView boostItemTaskBtn, TextView boostItemTaskNum, TextView boostTaskText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostItemTaskBtn = boostItemTaskBtn;
    this.boostItemTaskNum = boostItemTaskNum;
    this.boostTaskText = boostTaskText;
  }

  @NonNull
  public static BoostGiftTaskItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, which suits list rows that are
    // attached later.
    return (BoostGiftTaskItemViewBinding)inflateInternal(inflater, R.layout.boost_gift_task_item_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BoostGiftTaskItemViewBinding bind(@NonNull View view) {
    // The view has to come from boost_gift_task_item_view, because the layout id is fixed here.
    return (BoostGiftTaskItemViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.boost_gift_task_item_view);
  }
}
