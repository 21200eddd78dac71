/*
 * Typed entry point for the header-title layout. Each inflate overload and bind goes through
 * ViewDataBinding with R.layout.layout_boost_calendar_header_title and casts the result to this
 * type, so the cast only holds when the binding built for that layout is a subclass of it. Callers
 * then read tvTitle directly.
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
 * Typed view holder for R.layout.layout_boost_calendar_header_title: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutBoostCalendarHeaderTitleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass shown passes 0.
   */
  protected LayoutBoostCalendarHeaderTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the component set as default through DataBindingUtil, which may be null. root supplies
   * layout params, and with attachToRoot true the view is also added to it.
   */
  public static @NonNull LayoutBoostCalendarHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It takes an explicit component, and the three-argument overload routes
   * here.
   */
  @Deprecated
  public static @NonNull LayoutBoostCalendarHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutBoostCalendarHeaderTitleBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_boost_calendar_header_title, root, attachToRoot, bindingComponent);
  }

  /**
   * With no parent the root view gets no parent layout params and is left unattached.
   */
  public static @NonNull LayoutBoostCalendarHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return (LayoutBoostCalendarHeaderTitleBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_boost_calendar_header_title, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view already inflated from this layout; the result is cast, so a binding of another
   * type fails at the cast.
   */
  public static LayoutBoostCalendarHeaderTitleBinding bind(@NonNull View view) {
    return (LayoutBoostCalendarHeaderTitleBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_boost_calendar_header_title);
  }
}
