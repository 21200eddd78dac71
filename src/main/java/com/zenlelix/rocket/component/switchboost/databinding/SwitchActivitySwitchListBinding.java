/*
 * Abstract base that holds the two TapCommonListView references as final fields, set once by the
 * subclass constructor.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;

/**
 * The game list and the search result list of switch_activity_switch_list.
 */
public abstract class SwitchActivitySwitchListBinding extends ViewDataBinding {
  @NonNull
  public final TapCommonListView switchActGameList;

  @NonNull
  public final TapCommonListView switchActSearchGameList;

  /**
   * _localFieldCount is passed through to ViewDataBinding unchanged; the subclass casts both lists
   * from its bindings array before calling this.
   */
  protected SwitchActivitySwitchListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TapCommonListView switchActGameList, TapCommonListView switchActSearchGameList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchActGameList = switchActGameList;
    this.switchActSearchGameList = switchActSearchGameList;
  }
}
