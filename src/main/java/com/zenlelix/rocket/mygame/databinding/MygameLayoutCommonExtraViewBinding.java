/*
 * Exposes the loading, error and empty views of the list's state layout to callers and offers
 * inflation of that layout. The three-argument inflate supplies the default binding component and
 * defers to the four-argument one. That one passes the layout id to inflateInternal, and the
 * concrete binding comes back typed as this class. A subclass calls the constructor with the views
 * it found, and the fields stay fixed afterwards.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView;
import com.zenlelix.rocket.moudle.mygame.item.MyGameEmptyViewV2;
import com.zenlelix.rocket.mygame.R;

/**
 * Binding for mygame_layout_common_extra_view: the loading, retry and empty children of the list's state view.
 */
public abstract class MygameLayoutCommonExtraViewBinding extends ViewDataBinding {
  @NonNull
  public final CommonExtraLoadingView progress;

  @NonNull
  public final CommonExtraErrorView retry;

  @NonNull
  public final MyGameEmptyViewV2 emptyLayout;

  protected MygameLayoutCommonExtraViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonExtraLoadingView progress,
      CommonExtraErrorView retry,
      MyGameEmptyViewV2 emptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.retry = retry;
    this.emptyLayout = emptyLayout;
  }

  @NonNull
  public static MygameLayoutCommonExtraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MygameLayoutCommonExtraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; it is handed on unchanged together with the layout id.
    return ViewDataBinding.<MygameLayoutCommonExtraViewBinding>inflateInternal(inflater, R.layout.mygame_layout_common_extra_view, root, attachToRoot, component);
  }
}
