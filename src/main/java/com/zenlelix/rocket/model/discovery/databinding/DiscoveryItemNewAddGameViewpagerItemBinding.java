/*
 * Holds a typed reference to the RecyclerView of the discovery_item_new_add_game_viewpager_item
 * layout and inflates that layout into a binding. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with that layout id, and the shorter one uses DataBindingUtil's
 * default component. A subclass hands the RecyclerView it found to the protected constructor.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelix.rocket.model.discovery.R;

public abstract class DiscoveryItemNewAddGameViewpagerItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected DiscoveryItemNewAddGameViewpagerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DiscoveryItemNewAddGameViewpagerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryItemNewAddGameViewpagerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<DiscoveryItemNewAddGameViewpagerItemBinding>inflateInternal(inflater, R.layout.discovery_item_new_add_game_viewpager_item, root, attachToRoot, component);
  }
}
