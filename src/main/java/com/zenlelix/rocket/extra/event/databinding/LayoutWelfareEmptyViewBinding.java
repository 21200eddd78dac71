/*
 * Exposes the single text view of the welfare empty-state layout and offers static inflate and
 * bind factories for layout_welfare_empty_view. Every factory goes through ViewDataBinding with
 * that layout id and casts the result to this type. The mapper therefore has to build a
 * LayoutWelfareEmptyViewBindingImpl for that id.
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
 * Typed view holder for R.layout.layout_welfare_empty_view: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutWelfareEmptyViewBinding extends ViewDataBinding {
  /**
   * The text of the empty state; it is final and comes from slot 1 of the subclass.
   */
  @NonNull
  public final android.widget.TextView welfareEmptyText;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0.
   */
  protected LayoutWelfareEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView welfareEmptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.welfareEmptyText = welfareEmptyText;
  }

  public static @NonNull LayoutWelfareEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so adapters set through DataBindingUtil apply.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull LayoutWelfareEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true and root is non-null, the view is added to root; the cast fails if
    // the mapper returns another type.
    return (LayoutWelfareEmptyViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_welfare_empty_view, root, attachToRoot, bindingComponent);
  }

  public static @NonNull LayoutWelfareEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no container layout params.
    return (LayoutWelfareEmptyViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_welfare_empty_view, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutWelfareEmptyViewBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_welfare_empty_view, since the subclass casts
    // slot 0 and the text view from that tree.
    return (LayoutWelfareEmptyViewBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_welfare_empty_view);
  }
}
