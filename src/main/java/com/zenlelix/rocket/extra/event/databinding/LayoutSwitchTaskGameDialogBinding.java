/*
 * Exposes the two buttons of the switch-game dialog layout as fields, and offers static factories
 * that inflate or bind that layout. Each factory goes through ViewDataBinding with this layout's
 * id. The instance that comes back is cast to this type, so the registered mapper must build a
 * subclass such as LayoutSwitchTaskGameDialogBindingImpl for that id.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.extra.event.R;

/**
 * Typed view holder for R.layout.layout_switch_task_game_dialog: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutSwitchTaskGameDialogBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass found for the cancel id, and final, so
   * replacing the view means building a new binding.
   */
  @NonNull
  public final android.widget.TextView eeIdSwitchGameDialogCancelBtn;

  /**
   * Filled from slot 2 of the subclass's view array, right after the cancel button in slot 1.
   */
  @NonNull
  public final android.widget.TextView eeIdSwitchGameDialogChangeBtn;

  /**
   * Receives views the subclass has already found; _localFieldCount is how many observable fields
   * the subclass watches, and the subclass passes 0.
   */
  protected LayoutSwitchTaskGameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView eeIdSwitchGameDialogCancelBtn, android.widget.TextView eeIdSwitchGameDialogChangeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eeIdSwitchGameDialogCancelBtn = eeIdSwitchGameDialogCancelBtn;
    this.eeIdSwitchGameDialogChangeBtn = eeIdSwitchGameDialogChangeBtn;
  }

  public static @NonNull LayoutSwitchTaskGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so adapters set through DataBindingUtil
    // apply here too.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull LayoutSwitchTaskGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The root also supplies layout params; when attachToRoot is true and root is non-null, the
    // inflated view is added to it.
    return (LayoutSwitchTaskGameDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_switch_task_game_dialog, root, attachToRoot, bindingComponent);
  }

  public static @NonNull LayoutSwitchTaskGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached, so the caller
    // must add getRoot() itself.
    return (LayoutSwitchTaskGameDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_switch_task_game_dialog, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutSwitchTaskGameDialogBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_switch_task_game_dialog, since the subclass
    // casts slot 0 and the two buttons from that tree.
    return (LayoutSwitchTaskGameDialogBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_switch_task_game_dialog);
  }
}
