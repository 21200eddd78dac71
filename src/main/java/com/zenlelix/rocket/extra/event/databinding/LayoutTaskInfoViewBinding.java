/*
 * Exposes the seven views of a task info row as fields: divider, intro icon, newcomer and paid
 * flags, state button, reward and title text. It also offers static inflate and bind factories for
 * layout_task_info_view. Every factory goes through ViewDataBinding with that layout id and casts
 * the result to this type. That cast relies on the mapper building a LayoutTaskInfoViewBindingImpl
 * for the id.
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
 * Typed view holder for R.layout.layout_task_info_view: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutTaskInfoViewBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View eeIdTaskInfoDivider;

  /**
   * The only ImageView in the row; the subclass casts slot 2 to it.
   */
  @NonNull
  public final android.widget.ImageView eeIdTaskInfoIntroIcon;

  /**
   * The newcomer flag, paid flag and state button are all TextViews, so each can be shown, hidden
   * or given text directly.
   */
  @NonNull
  public final android.widget.TextView eeIdTaskInfoNewcomerFlag;

  @NonNull
  public final android.widget.TextView eeIdTaskInfoPaidFlag;

  @NonNull
  public final android.widget.TextView eeIdTaskInfoStateBtn;

  /**
   * rewardText and titleText lack the ee_id prefix because their ids are reward_text and
   * title_text.
   */
  @NonNull
  public final android.widget.TextView rewardText;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Parameter order matches slots 1 to 7 in the subclass: divider, icon, newcomer flag, paid flag,
   * state button, reward, title. Reordering either side swaps views of the same type without any
   * error.
   */
  protected LayoutTaskInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View eeIdTaskInfoDivider, android.widget.ImageView eeIdTaskInfoIntroIcon, android.widget.TextView eeIdTaskInfoNewcomerFlag, android.widget.TextView eeIdTaskInfoPaidFlag, android.widget.TextView eeIdTaskInfoStateBtn, android.widget.TextView rewardText, android.widget.TextView titleText) {
    // _localFieldCount is 0 from the subclass, since no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.eeIdTaskInfoDivider = eeIdTaskInfoDivider;
    this.eeIdTaskInfoIntroIcon = eeIdTaskInfoIntroIcon;
    this.eeIdTaskInfoNewcomerFlag = eeIdTaskInfoNewcomerFlag;
    this.eeIdTaskInfoPaidFlag = eeIdTaskInfoPaidFlag;
    this.eeIdTaskInfoStateBtn = eeIdTaskInfoStateBtn;
    this.rewardText = rewardText;
    this.titleText = titleText;
  }

  public static @NonNull LayoutTaskInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so adapters set through DataBindingUtil apply here.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull LayoutTaskInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true and root is non-null, the row is added to root; the cast fails if
    // the mapper returns another binding type.
    return (LayoutTaskInfoViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_task_info_view, root, attachToRoot, bindingComponent);
  }

  public static @NonNull LayoutTaskInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root gets no layout params from a container and stays
    // detached.
    return (LayoutTaskInfoViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_task_info_view, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutTaskInfoViewBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_task_info_view, since the subclass casts all
    // seven slots from that tree.
    return (LayoutTaskInfoViewBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_task_info_view);
  }
}
