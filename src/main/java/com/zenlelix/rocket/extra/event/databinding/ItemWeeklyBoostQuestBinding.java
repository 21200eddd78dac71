/*
 * Declares typed fields for the weekly boost quest item: four text views and a plain divider view,
 * each assigned once by the protected constructor. Callers get an instance either by inflating
 * item_weekly_boost_quest or by binding an existing view of that layout. Every inflate overload
 * ends in the library's inflateInternal, and the overloads without a component argument supply the
 * default one.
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
 * Typed view holder for R.layout.item_weekly_boost_quest: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ItemWeeklyBoostQuestBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView conditionText;

  @NonNull
  public final android.widget.TextView descText;

  /**
   * Typed as a plain View, so only View methods such as visibility are reachable through this
   * field.
   */
  @NonNull
  public final android.view.View extraWeeklyBoostQuestDivider;

  @NonNull
  public final android.widget.TextView extraWeeklyBoostQuestReceiveBtn;

  @NonNull
  public final android.widget.TextView extraWeeklyBoostQuestStatusMsgTv;

  /**
   * Parameters follow the order in which the subclass reads array slots 1 to 5.
   */
  protected ItemWeeklyBoostQuestBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView conditionText, android.widget.TextView descText, android.view.View extraWeeklyBoostQuestDivider, android.widget.TextView extraWeeklyBoostQuestReceiveBtn, android.widget.TextView extraWeeklyBoostQuestStatusMsgTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conditionText = conditionText;
    this.descText = descText;
    this.extraWeeklyBoostQuestDivider = extraWeeklyBoostQuestDivider;
    this.extraWeeklyBoostQuestReceiveBtn = extraWeeklyBoostQuestReceiveBtn;
    this.extraWeeklyBoostQuestStatusMsgTv = extraWeeklyBoostQuestStatusMsgTv;
  }

  /**
   * Delegates to the four-argument overload with the default binding component.
   */
  public static @NonNull ItemWeeklyBoostQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull ItemWeeklyBoostQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passes the caller's parent and attach flag straight through; the cast relies on this layout
    // id producing this binding type.
    return (ItemWeeklyBoostQuestBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_weekly_boost_quest, root, attachToRoot, bindingComponent);
  }

  public static @NonNull ItemWeeklyBoostQuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return (ItemWeeklyBoostQuestBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_weekly_boost_quest, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemWeeklyBoostQuestBinding bind(@NonNull View view) {
    // Wraps an already inflated item_weekly_boost_quest view instead of inflating.
    return (ItemWeeklyBoostQuestBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.item_weekly_boost_quest);
  }
}
