/*
 * Holds final references to a share sheet's channel RecyclerView, background layout, background
 * view and cancel text, which a subclass passes in once.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BoostActivityShareV2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final View shareListBgView;

  @NonNull
  public final TextView shareListCancelText;

  /**
   * Two fields are renamed from their parameters: shareChannelList becomes channelList and
   * shareListBgLl becomes bgLayout. Subclass super calls must keep this order.
   */
  protected BoostActivityShareV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView shareChannelList, LinearLayout shareListBgLl, View shareListBgView,
      TextView shareListCancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelList = shareChannelList;
    this.bgLayout = shareListBgLl;
    this.shareListBgView = shareListBgView;
    this.shareListCancelText = shareListCancelText;
  }
}
