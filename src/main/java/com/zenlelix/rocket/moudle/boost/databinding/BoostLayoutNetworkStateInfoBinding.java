/*
 * Abstract holder for the network state layout: eight public final view fields set once by the
 * protected constructor, and static inflate methods that create the tree through the data binding
 * library. The fields form two runs with the same type sequence (LinearLayout, TextView, TextView,
 * ImageView), and the constructor fills them in that order.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.ImageView;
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
 * Typed view holder for R.layout.boost_layout_network_state_info: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutNetworkStateInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout gbIdActBoostWifiNetworkStateDataContainer;

  @NonNull
  public final TextView wifiTitle;

  @NonNull
  public final TextView wifiData;

  /**
   * Only the view is exposed; whatever these images show is set by callers, since this class binds
   * nothing.
   */
  @NonNull
  public final ImageView gbIdActBoostWifiNetworkStateDataDropdownIcon;

  @NonNull
  public final LinearLayout gbIdActBoostCellularNetworkStateDataContainer;

  @NonNull
  public final TextView cellularTitle;

  @NonNull
  public final TextView cellularData;

  @NonNull
  public final ImageView gbIdActBoostCellularNetworkStateDataDropdownIcon;

  /**
   * Arguments are taken by position and must follow the subclass's bindings[1] to bindings[8]
   * casts. A swap between same-typed neighbours such as wifiTitle and wifiData would compile and
   * silently swap the views.
   */
  protected BoostLayoutNetworkStateInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout gbIdActBoostWifiNetworkStateDataContainer, TextView wifiTitle, TextView wifiData, ImageView gbIdActBoostWifiNetworkStateDataDropdownIcon, LinearLayout gbIdActBoostCellularNetworkStateDataContainer, TextView cellularTitle, TextView cellularData, ImageView gbIdActBoostCellularNetworkStateDataDropdownIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gbIdActBoostWifiNetworkStateDataContainer = gbIdActBoostWifiNetworkStateDataContainer;
    this.wifiTitle = wifiTitle;
    this.wifiData = wifiData;
    this.gbIdActBoostWifiNetworkStateDataDropdownIcon = gbIdActBoostWifiNetworkStateDataDropdownIcon;
    this.gbIdActBoostCellularNetworkStateDataContainer = gbIdActBoostCellularNetworkStateDataContainer;
    this.cellularTitle = cellularTitle;
    this.cellularData = cellularData;
    this.gbIdActBoostCellularNetworkStateDataDropdownIcon = gbIdActBoostCellularNetworkStateDataDropdownIcon;
  }

  public static @NonNull BoostLayoutNetworkStateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostLayoutNetworkStateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on the library creating this type's subclass for this layout. With
    // attachToRoot false the view takes root's layout params but is not added to it.
    return (BoostLayoutNetworkStateInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_network_state_info, root, attachToRoot, bindingComponent);
  }
}
