/*
 * Typed entry point for the hot-recommend header layout. The inflate overloads and bind all go
 * through ViewDataBinding with R.layout.layout_hot_recommend_header and cast the result to this
 * type. Callers read the one TextView through hotRecommendHeaderTitle.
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
 * Typed view holder for R.layout.layout_hot_recommend_header: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutHotRecommendHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView hotRecommendHeaderTitle;

  /**
   * _localFieldCount is forwarded as is; the subclass passes 0.
   */
  protected LayoutHotRecommendHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView hotRecommendHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotRecommendHeaderTitle = hotRecommendHeaderTitle;
  }

  /**
   * Takes the default component from DataBindingUtil, which may be null. root gives layout params,
   * and with attachToRoot true the view is also added to it.
   */
  public static @NonNull LayoutHotRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit component; the three-argument overload calls it.
   */
  @Deprecated
  public static @NonNull LayoutHotRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutHotRecommendHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_hot_recommend_header, root, attachToRoot, bindingComponent);
  }

  /**
   * Without a parent the root view gets no parent layout params and is not attached.
   */
  public static @NonNull LayoutHotRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return (LayoutHotRecommendHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_hot_recommend_header, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Needs a view inflated from this layout; the cast rejects a binding of another type.
   */
  public static LayoutHotRecommendHeaderBinding bind(@NonNull View view) {
    return (LayoutHotRecommendHeaderBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_hot_recommend_header);
  }
}
