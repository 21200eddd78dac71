/*
 * Exposes four views of the node header item layout (two LinearLayout containers, a tip text and a
 * NodeInfoView) as final fields assigned once by the protected constructor. Inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.boost_item_node_header.
 * BoostItemNodeHeaderBindingImpl casts slots 1 to 4 of its mapped array into the constructor in
 * order.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenlelix.rocket.moudle.boost.features.node.view.NodeInfoView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_item_node_header: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostItemNodeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout gbIdItemNodeHeaderSectionContainer;

  @NonNull
  public final TextView sectionTips;

  /**
   * Filled from slot 3 of the Impl's array, so the view with that id in the layout must be a
   * NodeInfoView, or the cast fails when the binding is built.
   */
  @NonNull
  public final NodeInfoView gbIdItemNodeHeaderInfoContainer;

  @NonNull
  public final LinearLayout gbIdItemNodeHeaderLockContainer;

  /**
   * The two LinearLayout parameters share a type, so only their position tells the section
   * container from the lock container.
   */
  protected BoostItemNodeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout gbIdItemNodeHeaderSectionContainer, TextView sectionTips, NodeInfoView gbIdItemNodeHeaderInfoContainer, LinearLayout gbIdItemNodeHeaderLockContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gbIdItemNodeHeaderSectionContainer = gbIdItemNodeHeaderSectionContainer;
    this.sectionTips = sectionTips;
    this.gbIdItemNodeHeaderInfoContainer = gbIdItemNodeHeaderInfoContainer;
    this.gbIdItemNodeHeaderLockContainer = gbIdItemNodeHeaderLockContainer;
  }

  public static @NonNull BoostItemNodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil; that component may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostItemNodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostItemNodeHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_item_node_header, root, attachToRoot, bindingComponent);
  }
}
