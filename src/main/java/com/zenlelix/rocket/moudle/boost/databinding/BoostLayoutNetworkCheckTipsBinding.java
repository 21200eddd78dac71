/*
 * Abstract holder for the network-check tips layout: three public final view fields set once by
 * the protected constructor, and static inflate methods that create the tree through the data
 * binding library.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_network_check_tips: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutNetworkCheckTipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftTips;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View gbIdLayoutNetworkCheckMiddleLine;

  @NonNull
  public final TextView gbIdLayoutNetworkCheckRightTips;

  /**
   * Argument order must match the bindings[1] to bindings[3] casts the subclass passes.
   */
  protected BoostLayoutNetworkCheckTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView leftTips, View gbIdLayoutNetworkCheckMiddleLine, TextView gbIdLayoutNetworkCheckRightTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftTips = leftTips;
    this.gbIdLayoutNetworkCheckMiddleLine = gbIdLayoutNetworkCheckMiddleLine;
    this.gbIdLayoutNetworkCheckRightTips = gbIdLayoutNetworkCheckRightTips;
  }

  public static @NonNull BoostLayoutNetworkCheckTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostLayoutNetworkCheckTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on the library creating this type's subclass for this layout id;
    // attachToRoot true also adds the view to root.
    return (BoostLayoutNetworkCheckTipsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_network_check_tips, root, attachToRoot, bindingComponent);
  }
}
