/*
 * Abstract holder for the network-check info layout, with fifteen public final view fields that
 * the protected constructor sets once from views the subclass finds. Two static inflate methods
 * create the tree through the data binding library and return the subclass instance cast to this
 * type. Callers reach the views directly through the fields; the class declares no binding
 * variables or expressions.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.moudle.boost.view.NetworkCheckRouteView;
import com.zenlelix.rocket.moudle.boost.view.PingViewV2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_net_checking_info: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutNetCheckingInfoBinding extends ViewDataBinding {
  /**
   * Fields are assigned only in the constructor, so one holder always points at the views of a
   * single inflated tree.
   */
  @NonNull
  public final LinearLayout gbIdActBoostNetworkCheckDefaultContainer;

  @NonNull
  public final TextView gbIdActBoostCheckDeviceNetworkTv;

  @NonNull
  public final LinearLayout gbIdActBoostNetworkCheckIngContainer;

  @NonNull
  public final NetworkCheckRouteView routeView;

  @NonNull
  public final TextView stepView;

  @NonNull
  public final LinearLayout gbIdActBoostNetworkCheckSuccessContainer;

  @NonNull
  public final TextView stateIcon;

  @NonNull
  public final TextView advanceText;

  @NonNull
  public final PingViewV2 gbIdActBoostNetworkPingView;

  @NonNull
  public final TapSimpleDraweeView tipsIcon;

  @NonNull
  public final ViewFlipper tipsFlipper;

  @NonNull
  public final LinearLayout gbIdActBoostNetworkCheckFailedContainer;

  @NonNull
  public final ImageView failedIcon;

  @NonNull
  public final TextView failedTips;

  @NonNull
  public final TextView gbIdActBoostCheckAgain;

  /**
   * Arguments are taken by position; their order must match the bindings[1] to bindings[15] casts
   * the subclass passes, or fields get the wrong views.
   */
  protected BoostLayoutNetCheckingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout gbIdActBoostNetworkCheckDefaultContainer, TextView gbIdActBoostCheckDeviceNetworkTv, LinearLayout gbIdActBoostNetworkCheckIngContainer, NetworkCheckRouteView routeView, TextView stepView, LinearLayout gbIdActBoostNetworkCheckSuccessContainer, TextView stateIcon, TextView advanceText, PingViewV2 gbIdActBoostNetworkPingView, TapSimpleDraweeView tipsIcon, ViewFlipper tipsFlipper, LinearLayout gbIdActBoostNetworkCheckFailedContainer, ImageView failedIcon, TextView failedTips, TextView gbIdActBoostCheckAgain) {
    // The subclass passes 0 here, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.gbIdActBoostNetworkCheckDefaultContainer = gbIdActBoostNetworkCheckDefaultContainer;
    this.gbIdActBoostCheckDeviceNetworkTv = gbIdActBoostCheckDeviceNetworkTv;
    this.gbIdActBoostNetworkCheckIngContainer = gbIdActBoostNetworkCheckIngContainer;
    this.routeView = routeView;
    this.stepView = stepView;
    this.gbIdActBoostNetworkCheckSuccessContainer = gbIdActBoostNetworkCheckSuccessContainer;
    this.stateIcon = stateIcon;
    this.advanceText = advanceText;
    this.gbIdActBoostNetworkPingView = gbIdActBoostNetworkPingView;
    this.tipsIcon = tipsIcon;
    this.tipsFlipper = tipsFlipper;
    this.gbIdActBoostNetworkCheckFailedContainer = gbIdActBoostNetworkCheckFailedContainer;
    this.failedIcon = failedIcon;
    this.failedTips = failedTips;
    this.gbIdActBoostCheckAgain = gbIdActBoostCheckAgain;
  }

  public static @NonNull BoostLayoutNetCheckingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as default, which may be null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument overload delegates here, so this must keep working even though it is
   * deprecated; the component is forwarded unchanged.
   */
  @Deprecated
  public static @NonNull BoostLayoutNetCheckingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout under root, adding it to root when attachToRoot is true.
    // The cast relies on the data binding mapper creating a subclass of this type for this layout.
    return (BoostLayoutNetCheckingInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_net_checking_info, root, attachToRoot, bindingComponent);
  }
}
