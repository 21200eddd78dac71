/*
 * Exposes the list header's title, description, two LinearLayout containers and two tip texts as
 * typed fields, and offers factories that inflate the header layout or attach to an existing one.
 * Every factory goes through ViewDataBinding with R.layout.item_boost_calendar_list_header and
 * casts the result to this type. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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
 * Typed view holder for R.layout.item_boost_calendar_list_header: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ItemBoostCalendarListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView descText;

  @NonNull
  public final android.widget.LinearLayout extraEventItemBoostCalendarListHeaderEventView;

  @NonNull
  public final android.widget.TextView extraEventItemBoostCalendarListHeaderGoWeeklyTask;

  @NonNull
  public final android.widget.TextView extraEventItemBoostCalendarListHeaderNoBoostTips;

  @NonNull
  public final android.widget.LinearLayout extraEventItemBoostCalendarListHeaderTipsView;

  /**
   * Fields are assigned in parameter order, so a subclass must pass the views in exactly this
   * sequence: title, description, event container, weekly-task text, no-boost tips text, then tips
   * container.
   */
  protected ItemBoostCalendarListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.TextView descText, android.widget.LinearLayout extraEventItemBoostCalendarListHeaderEventView, android.widget.TextView extraEventItemBoostCalendarListHeaderGoWeeklyTask, android.widget.TextView extraEventItemBoostCalendarListHeaderNoBoostTips, android.widget.LinearLayout extraEventItemBoostCalendarListHeaderTipsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.descText = descText;
    this.extraEventItemBoostCalendarListHeaderEventView = extraEventItemBoostCalendarListHeaderEventView;
    this.extraEventItemBoostCalendarListHeaderGoWeeklyTask = extraEventItemBoostCalendarListHeaderGoWeeklyTask;
    this.extraEventItemBoostCalendarListHeaderNoBoostTips = extraEventItemBoostCalendarListHeaderNoBoostTips;
    this.extraEventItemBoostCalendarListHeaderTipsView = extraEventItemBoostCalendarListHeaderTipsView;
  }

  /**
   * Delegates to the four-argument overload with the default component, so calls made here still
   * run through the deprecated overload.
   */
  public static @NonNull ItemBoostCalendarListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull ItemBoostCalendarListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When a parent is passed with attachToRoot true, the inflated header is added to that parent.
    return (ItemBoostCalendarListHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_boost_calendar_list_header, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
   * tree itself, and no parent layout params are applied to the root.
   */
  public static @NonNull ItemBoostCalendarListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return (ItemBoostCalendarListHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_boost_calendar_list_header, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemBoostCalendarListHeaderBinding bind(@NonNull View view) {
    return (ItemBoostCalendarListHeaderBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.item_boost_calendar_list_header);
  }
}
