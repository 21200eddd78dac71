/*
 * Typed entry point for the boost calendar state layout, which holds four views: an empty-state
 * view, an empty-today-state view, an error view and a loading view. Each inflate overload and
 * bind runs through ViewDataBinding with R.layout.layout_boost_calendar_state_view and casts the
 * result here. The subclass maps the four views and passes them to the constructor, and callers
 * read them from the public fields.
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
 * Typed view holder for R.layout.layout_boost_calendar_state_view: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutBoostCalendarStateViewBinding extends ViewDataBinding {
  /**
   * Taken from bindings[1] by the subclass.
   */
  @NonNull
  public final com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListEmptyStateView emptyState;

  @NonNull
  public final com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListEmptyTodayStateView emptyTodayState;

  @NonNull
  public final com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView error;

  @NonNull
  public final com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView loading;

  /**
   * Parameters arrive in the order of indices 1 to 4 that the subclass casts; reordering them
   * would break that call at compile time.
   */
  protected LayoutBoostCalendarStateViewBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListEmptyStateView emptyState, com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListEmptyTodayStateView emptyTodayState, com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView error, com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyState = emptyState;
    this.emptyTodayState = emptyTodayState;
    this.error = error;
    this.loading = loading;
  }

  /**
   * Falls back to the default component, which may be null. root gives layout params, and
   * attachToRoot decides whether the inflated view is added to it.
   */
  public static @NonNull LayoutBoostCalendarStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component; the three-argument version delegates here.
   */
  @Deprecated
  public static @NonNull LayoutBoostCalendarStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutBoostCalendarStateViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_boost_calendar_state_view, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so no parent layout params apply and nothing is attached.
   */
  public static @NonNull LayoutBoostCalendarStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return (LayoutBoostCalendarStateViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_boost_calendar_state_view, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works on a view inflated from this layout; the cast fails if the binding found for it is of
   * another type.
   */
  public static LayoutBoostCalendarStateViewBinding bind(@NonNull View view) {
    return (LayoutBoostCalendarStateViewBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_boost_calendar_state_view);
  }
}
