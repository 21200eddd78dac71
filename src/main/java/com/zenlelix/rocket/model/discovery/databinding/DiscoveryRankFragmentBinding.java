/*
 * Declares the rank fragment's views as public final fields: a DefaultCommonExtraView, a
 * TapSimpleDraweeView cover, a TabLayout and a ViewPager2. It also inflates
 * R.layout.discovery_rank_fragment through the data binding library. Subclasses hand in the
 * concrete views found in the inflated tree, and callers reach the binding through the static
 * inflate methods.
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

import com.google.android.material.tabs.TabLayout;
import com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.model.discovery.R;

public abstract class DiscoveryRankFragmentBinding extends ViewDataBinding {
  @NonNull
  public final DefaultCommonExtraView defaultView;

  @NonNull
  public final TapSimpleDraweeView gameCover;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 viewPager;

  protected DiscoveryRankFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefaultCommonExtraView defaultView, TapSimpleDraweeView gameCover, TabLayout tab,
      ViewPager2 viewPager) {
    // ViewDataBinding keeps the root and the local field count. The view fields are assigned after
    // this call and stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultView = defaultView;
    this.gameCover = gameCover;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DiscoveryRankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using whatever default component DataBindingUtil
    // currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiscoveryRankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding the library maps to this layout id. When
    // attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<DiscoveryRankFragmentBinding>inflateInternal(inflater, R.layout.discovery_rank_fragment, root, attachToRoot, component);
  }
}
