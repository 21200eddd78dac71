/*
 * Abstract data-binding base for activity_boost_calendar that holds nine views as public final
 * fields. The static factories inflate the layout, or wrap a view already inflated from it,
 * through ViewDataBinding, which returns the binding registered for the layout cast to this type.
 * All the factories except the deprecated overload use DataBindingUtil's default component.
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
 * Typed view holder for R.layout.activity_boost_calendar: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class ActivityBoostCalendarBinding extends ViewDataBinding {
  @NonNull
  public final com.haibin.calendarview.CalendarLayout extraBoostCalendarCalendarLayout;

  @NonNull
  public final com.haibin.calendarview.CalendarView calendarView;

  @NonNull
  public final com.zenlelix.rocket.extra.event.features.boostcalendar.view.CalendarLinearLayout extraBoostCalendarRvList;

  @NonNull
  public final com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView listView;

  @NonNull
  public final android.view.View extraEventHeaderDayDividerView;

  @NonNull
  public final android.widget.TextView tvWeek;

  @NonNull
  public final android.widget.TextView tvDay;

  @NonNull
  public final android.widget.TextView tvDayUnit;

  @NonNull
  public final android.widget.TextView tvDetail;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding; each view is stored once and cannot
   * be reassigned.
   */
  protected ActivityBoostCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount, com.haibin.calendarview.CalendarLayout extraBoostCalendarCalendarLayout, com.haibin.calendarview.CalendarView calendarView, com.zenlelix.rocket.extra.event.features.boostcalendar.view.CalendarLinearLayout extraBoostCalendarRvList, com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView listView, android.view.View extraEventHeaderDayDividerView, android.widget.TextView tvWeek, android.widget.TextView tvDay, android.widget.TextView tvDayUnit, android.widget.TextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraBoostCalendarCalendarLayout = extraBoostCalendarCalendarLayout;
    this.calendarView = calendarView;
    this.extraBoostCalendarRvList = extraBoostCalendarRvList;
    this.listView = listView;
    this.extraEventHeaderDayDividerView = extraEventHeaderDayDividerView;
    this.tvWeek = tvWeek;
    this.tvDay = tvDay;
    this.tvDayUnit = tvDayUnit;
    this.tvDetail = tvDetail;
  }

  public static @NonNull ActivityBoostCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload so that both share one inflation path.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull ActivityBoostCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated view is added to root. With it false but root non-null,
    // root only supplies the layout params. The cast relies on the binding registered for this
    // layout extending this class.
    return (ActivityBoostCalendarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_boost_calendar, root, attachToRoot, bindingComponent);
  }

  public static @NonNull ActivityBoostCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null root and false, so the caller must attach the returned root
    // itself.
    return (ActivityBoostCalendarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_boost_calendar, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBoostCalendarBinding bind(@NonNull View view) {
    return (ActivityBoostCalendarBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.activity_boost_calendar);
  }
}
