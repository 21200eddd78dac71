/*
 * Holds typed references to the search bar, tab layout and pager of the discovery_fragment layout,
 * and inflates that layout into a binding. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.discovery_fragment, and the three-argument one
 * supplies DataBindingUtil's default component. A subclass finds the views in the inflated tree
 * and passes them to the protected constructor, which keeps the search bar, tab layout and pager
 * in final public fields so callers reach them without findViewById.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenlelix.rocket.commonlibrary.view.StatusBarView;
import com.zenlelix.rocket.model.discovery.R;

public abstract class DiscoveryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected DiscoveryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView searchBar, StatusBarView statusBar, TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DiscoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the process-wide one set through DataBindingUtil, and it is null
    // when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot follows
    // LayoutInflater rules, so with true the inflated view is added to root.
    return ViewDataBinding.<DiscoveryFragmentBinding>inflateInternal(inflater, R.layout.discovery_fragment, root, attachToRoot, component);
  }
}
