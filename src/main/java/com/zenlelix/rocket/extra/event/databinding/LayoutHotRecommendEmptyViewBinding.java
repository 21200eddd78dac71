/*
 * Typed entry point for the hot-recommend empty layout. Its inflate overloads and bind go through
 * ViewDataBinding with R.layout.layout_hot_recommend_empty_view and cast the result to this type.
 * Callers reach the single TextView through hotRecommendEmptyText.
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
 * Typed view holder for R.layout.layout_hot_recommend_empty_view: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutHotRecommendEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView hotRecommendEmptyText;

  /**
   * _localFieldCount is passed through unchanged; the subclass gives 0.
   */
  protected LayoutHotRecommendEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView hotRecommendEmptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotRecommendEmptyText = hotRecommendEmptyText;
  }

  /**
   * Uses the default component from DataBindingUtil, possibly null. root supplies layout params,
   * and attachToRoot true also adds the view to it.
   */
  public static @NonNull LayoutHotRecommendEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component; the three-argument overload routes here.
   */
  @Deprecated
  public static @NonNull LayoutHotRecommendEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutHotRecommendEmptyViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_hot_recommend_empty_view, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the root view gets no parent layout params and stays unattached.
   */
  public static @NonNull LayoutHotRecommendEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return (LayoutHotRecommendEmptyViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_hot_recommend_empty_view, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Meant for a view inflated from this layout; the result is cast, so a binding of another type
   * fails there.
   */
  public static LayoutHotRecommendEmptyViewBinding bind(@NonNull View view) {
    return (LayoutHotRecommendEmptyViewBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_hot_recommend_empty_view);
  }
}
