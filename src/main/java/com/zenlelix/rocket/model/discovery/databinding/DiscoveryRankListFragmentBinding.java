/*
 * Declares the rank list fragment binding, whose only view is a TapCommonListView, and inflates
 * R.layout.discovery_rank_list_fragment through the data binding library. The subclass passes that
 * list view in from the inflated tree. Callers get an instance through the static inflate methods.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;
import com.zenlelix.rocket.model.discovery.R;

public abstract class DiscoveryRankListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TapCommonListView listView;

  protected DiscoveryRankListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TapCommonListView listView) {
    // The root and the local field count go to ViewDataBinding, and the list view is kept as a
    // public final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  @NonNull
  public static DiscoveryRankListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component currently held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiscoveryRankListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding the library maps to this layout id. root is used
    // for layout parameters and is attached only when attachToRoot is true.
    return ViewDataBinding.<DiscoveryRankListFragmentBinding>inflateInternal(inflater, R.layout.discovery_rank_list_fragment, root, attachToRoot, component);
  }
}
