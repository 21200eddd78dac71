/*
 * Holds typed references to the icon, tags layout and divider of the discovery_item_search_history
 * layout and inflates that layout into a binding. Both inflate overloads finish in
 * ViewDataBinding.inflateInternal with that layout id, and the three-argument one supplies
 * DataBindingUtil's default component.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TagsLayout;
import com.zenlelix.rocket.model.discovery.R;

public abstract class DiscoveryItemSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TagsLayout tagsLayout;

  /**
   * Unlike the field order, the parameters run icon, tagsLayout, divider, so a subclass must pass
   * its views in that order or the wrong view lands in a field.
   */
  protected DiscoveryItemSearchHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TagsLayout tagsLayout, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.tagsLayout = tagsLayout;
  }

  @NonNull
  public static DiscoveryItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiscoveryItemSearchHistoryBinding>inflateInternal(inflater, R.layout.discovery_item_search_history, root, attachToRoot, component);
  }
}
