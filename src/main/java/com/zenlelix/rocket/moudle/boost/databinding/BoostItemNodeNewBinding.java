/*
 * Wraps the node item layout whose only mapped view is a NodeInfoView, exposed as infoView and set
 * once by the protected constructor. Inflation goes through ViewDataBinding.inflateInternal with
 * R.layout.boost_item_node_new, and BoostItemNodeNewBindingImpl passes slot 1 of its mapped array.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.LinearLayout;
import com.zenlelix.rocket.moudle.boost.features.node.view.NodeInfoView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_item_node_new: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostItemNodeNewBinding extends ViewDataBinding {
  @NonNull
  public final NodeInfoView infoView;

  protected BoostItemNodeNewBinding(Object _bindingComponent, View _root, int _localFieldCount, NodeInfoView infoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoView = infoView;
  }

  public static @NonNull BoostItemNodeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostItemNodeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only lends its layout params to the inflated row.
    return (BoostItemNodeNewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_item_node_new, root, attachToRoot, bindingComponent);
  }
}
