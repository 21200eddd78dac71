/*
 * Gives typed access to the cover, mask and title views of the mygame_item_banner layout. The
 * static inflate methods resolve the layout id into the subclass that supplies those three views
 * to the protected constructor.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.mygame.R;

/**
 * Binding for mygame_item_banner. It exposes the cover, mask and title views, which the subclass supplies.
 */
public abstract class MygameItemBannerBinding extends ViewDataBinding {
  @NonNull
  public final TapSimpleDraweeView cover;

  @NonNull
  public final TapSimpleDraweeView gmIdItemBannerMask;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional. cover and gmIdItemBannerMask share a type, so swapping them still
   * compiles, and only the caller's order keeps them right.
   */
  protected MygameItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TapSimpleDraweeView cover, TapSimpleDraweeView gmIdItemBannerMask, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.gmIdItemBannerMask = gmIdItemBannerMask;
    this.title = title;
  }

  @NonNull
  public static MygameItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MygameItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.mygame_item_banner and adds it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<MygameItemBannerBinding>inflateInternal(inflater, R.layout.mygame_item_banner, root, attachToRoot, component);
  }
}
