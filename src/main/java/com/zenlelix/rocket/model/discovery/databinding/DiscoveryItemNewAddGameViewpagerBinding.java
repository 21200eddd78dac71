/*
 * Holds a typed reference to the ViewPager2 inside the discovery_item_new_add_game_viewpager
 * layout and inflates that layout into a binding. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with that layout id, and the three-argument one fills in
 * DataBindingUtil's default component.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlelix.rocket.model.discovery.R;

public abstract class DiscoveryItemNewAddGameViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * A subclass passes the pager it found in the inflated tree; it is stored once, and the field
   * stays final for the binding's life.
   */
  protected DiscoveryItemNewAddGameViewpagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static DiscoveryItemNewAddGameViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryItemNewAddGameViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiscoveryItemNewAddGameViewpagerBinding>inflateInternal(inflater, R.layout.discovery_item_new_add_game_viewpager, root, attachToRoot, component);
  }
}
