/*
 * Holds typed references to the views of the switch config dialog for hotspot and Wi-Fi proxy
 * setup. A subclass passes the binding component, the root view, the local field count and each
 * view to the constructor. The constructor hands the first three to ViewDataBinding and stores the
 * views in final non-null fields that do not change afterwards. Callers reach the dialog's views
 * through these fields.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of switch_config_dialog: the hotspot and Wi-Fi proxy views, in the Impl's
 * constructor order.
 */
public abstract class SwitchConfigDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView switchConfigDialogApPort;

  @NonNull
  public final TextView switchConfigDialogApProxyIp;

  @NonNull
  public final TextView switchConfigDialogClose;

  @NonNull
  public final TextView switchConfigDialogConfigAp;

  /**
   * The hotspot container is a LinearLayout, while the Wi-Fi side has a FrameLayout container
   * inside a LinearLayout root, so code that handles both sections alike must use a common
   * supertype.
   */
  @NonNull
  public final LinearLayout switchConfigDialogConfigApContainer;

  @NonNull
  public final TextView switchConfigDialogConfigWifi;

  @NonNull
  public final FrameLayout switchConfigDialogConfigWifiContainer;

  @NonNull
  public final LinearLayout switchConfigDialogConfigWifiContainerRoot;

  @NonNull
  public final TextView switchConfigDialogDetailedTutorialTv;

  @NonNull
  public final TextView switchConfigDialogGateway;

  /**
   * Declared only as View, so only View methods apply without a cast.
   */
  @NonNull
  public final View switchConfigDialogMiddleLine;

  @NonNull
  public final TextView switchConfigDialogNetworkIp;

  @NonNull
  public final TextView switchConfigDialogOpenAp;

  @NonNull
  public final TextView switchConfigDialogPrimaryDns;

  @NonNull
  public final TextView switchConfigDialogSubnetMask;

  @NonNull
  public final LinearLayout switchConfigDialogWifiDisconnect;

  @NonNull
  public final TextView switchConfigDialogWifiProxyIp;

  @NonNull
  public final TextView switchConfigDialogWifiProxyPort;

  /**
   * Views arrive by position, and 13 of the 18 are TextViews, so swapping two in the caller still
   * compiles but wires the wrong view; argument order must follow this parameter list.
   */
  protected SwitchConfigDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView switchConfigDialogApPort,
      TextView switchConfigDialogApProxyIp,
      TextView switchConfigDialogClose,
      TextView switchConfigDialogConfigAp,
      LinearLayout switchConfigDialogConfigApContainer,
      TextView switchConfigDialogConfigWifi,
      FrameLayout switchConfigDialogConfigWifiContainer,
      LinearLayout switchConfigDialogConfigWifiContainerRoot,
      TextView switchConfigDialogDetailedTutorialTv,
      TextView switchConfigDialogGateway,
      View switchConfigDialogMiddleLine,
      TextView switchConfigDialogNetworkIp,
      TextView switchConfigDialogOpenAp,
      TextView switchConfigDialogPrimaryDns,
      TextView switchConfigDialogSubnetMask,
      LinearLayout switchConfigDialogWifiDisconnect,
      TextView switchConfigDialogWifiProxyIp,
      TextView switchConfigDialogWifiProxyPort) {
    // Java requires the super call first; the view fields below are set only after ViewDataBinding
    // has stored the component, root and field count.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once here, so adding a view needs a new field,
    // parameter and assignment together.
    this.switchConfigDialogApPort = switchConfigDialogApPort;
    this.switchConfigDialogApProxyIp = switchConfigDialogApProxyIp;
    this.switchConfigDialogClose = switchConfigDialogClose;
    this.switchConfigDialogConfigAp = switchConfigDialogConfigAp;
    this.switchConfigDialogConfigApContainer = switchConfigDialogConfigApContainer;
    this.switchConfigDialogConfigWifi = switchConfigDialogConfigWifi;
    this.switchConfigDialogConfigWifiContainer = switchConfigDialogConfigWifiContainer;
    this.switchConfigDialogConfigWifiContainerRoot = switchConfigDialogConfigWifiContainerRoot;
    this.switchConfigDialogDetailedTutorialTv = switchConfigDialogDetailedTutorialTv;
    this.switchConfigDialogGateway = switchConfigDialogGateway;
    this.switchConfigDialogMiddleLine = switchConfigDialogMiddleLine;
    this.switchConfigDialogNetworkIp = switchConfigDialogNetworkIp;
    this.switchConfigDialogOpenAp = switchConfigDialogOpenAp;
    this.switchConfigDialogPrimaryDns = switchConfigDialogPrimaryDns;
    this.switchConfigDialogSubnetMask = switchConfigDialogSubnetMask;
    this.switchConfigDialogWifiDisconnect = switchConfigDialogWifiDisconnect;
    this.switchConfigDialogWifiProxyIp = switchConfigDialogWifiProxyIp;
    this.switchConfigDialogWifiProxyPort = switchConfigDialogWifiProxyPort;
  }
}
