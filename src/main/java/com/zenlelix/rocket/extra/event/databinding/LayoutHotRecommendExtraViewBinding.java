/*
 * Typed entry point for the hot-recommend extra layout. The layout carries an error view, a
 * loading view and an empty view, exposed as public fields. Each inflate overload and bind goes
 * through ViewDataBinding with R.layout.layout_hot_recommend_extra_view and casts the result to
 * this type. The subclass fills the fields by passing mapped views to the constructor in the order
 * error, loading, emptyView.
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
 * Typed view holder for R.layout.layout_hot_recommend_extra_view: the views the code reads, in the parameter order the
 * subclass passes.
 */
public abstract class LayoutHotRecommendExtraViewBinding extends ViewDataBinding {
  /**
   * Set from bindings[1] by the subclass.
   */
  @NonNull
  public final com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView error;

  @NonNull
  public final com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView loading;

  /**
   * Set from bindings[3]; it comes last here, unlike the state layout, where the empty views come
   * first.
   */
  @NonNull
  public final com.zenlelix.rocket.extra.event.features.hotrecommend.view.HotRecommendEmptyView emptyView;

  /**
   * Parameter order matches indices 1 to 3 that the subclass casts; any change must be made on
   * both sides.
   */
  protected LayoutHotRecommendExtraViewBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView error, com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView loading, com.zenlelix.rocket.extra.event.features.hotrecommend.view.HotRecommendEmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.loading = loading;
    this.emptyView = emptyView;
  }

  /**
   * Defaults the component through DataBindingUtil, which may be null. root gives layout params,
   * and attachToRoot decides whether the view is added to it.
   */
  public static @NonNull LayoutHotRecommendExtraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component; the three-argument form delegates to it.
   */
  @Deprecated
  public static @NonNull LayoutHotRecommendExtraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutHotRecommendExtraViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_hot_recommend_extra_view, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflated with no parent, so no parent layout params apply and nothing is attached.
   */
  public static @NonNull LayoutHotRecommendExtraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return (LayoutHotRecommendExtraViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_hot_recommend_extra_view, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from this layout; the cast fails for a binding of another type.
   */
  public static LayoutHotRecommendExtraViewBinding bind(@NonNull View view) {
    return (LayoutHotRecommendExtraViewBinding)androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_hot_recommend_extra_view);
  }
}
