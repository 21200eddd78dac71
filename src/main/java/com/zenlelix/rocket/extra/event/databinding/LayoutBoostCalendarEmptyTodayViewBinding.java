/*
 * Declares the binding for the empty-today calendar layout, whose only typed field is the binding
 * of a calendar list header. The static inflate and bind methods produce the concrete binding from
 * layout_boost_calendar_empty_today_view. They use the library's default binding component unless
 * one is passed.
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
 * Typed view holder for R.layout.layout_boost_calendar_empty_today_view: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutBoostCalendarEmptyTodayViewBinding extends ViewDataBinding {
  /**
   * A full ItemBoostCalendarListHeaderBinding, so the header's views are reached through this
   * nested binding rather than directly.
   */
  @NonNull
  public final ItemBoostCalendarListHeaderBinding layoutBoostCalendarHeaderLayout;

  /**
   * Takes the header's binding, not a view; it is assigned once and marked non-null.
   */
  protected LayoutBoostCalendarEmptyTodayViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ItemBoostCalendarListHeaderBinding layoutBoostCalendarHeaderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBoostCalendarHeaderLayout = layoutBoostCalendarHeaderLayout;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  public static @NonNull LayoutBoostCalendarEmptyTodayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull LayoutBoostCalendarEmptyTodayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on this layout id producing this binding type.
    return (LayoutBoostCalendarEmptyTodayViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_boost_calendar_empty_today_view, root, attachToRoot, bindingComponent);
  }

  public static @NonNull LayoutBoostCalendarEmptyTodayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller adds the returned root to a container.
    return (LayoutBoostCalendarEmptyTodayViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_boost_calendar_empty_today_view, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBoostCalendarEmptyTodayViewBinding bind(@NonNull View view) {
    // Binds an existing view of this layout instead of inflating one.
    return (LayoutBoostCalendarEmptyTodayViewBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_boost_calendar_empty_today_view);
  }
}
