/*
 * Holds final references to a node list screen's loading view, auto-boost switch and list view,
 * which a subclass passes in once at construction.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView;

public abstract class BoostActivityNodeListBinding extends ViewDataBinding {
  @NonNull
  public final CommonExtraLoadingView loading;

  @NonNull
  public final SwitchMaterial autoBoostSwitch;

  @NonNull
  public final TapCommonListView tapListView;

  /**
   * Parameter names differ from field names: the loading view lands in loading, the switch in
   * autoBoostSwitch and the list view in tapListView.
   */
  protected BoostActivityNodeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonExtraLoadingView gbIdActNodeListLoading,
      com.google.android.material.switchmaterial.SwitchMaterial gbIdActNodeListSwitchAutoBoost,
      TapCommonListView gbIdActNodeListTapListview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = gbIdActNodeListLoading;
    this.autoBoostSwitch = gbIdActNodeListSwitchAutoBoost;
    this.tapListView = gbIdActNodeListTapListview;
  }
}
