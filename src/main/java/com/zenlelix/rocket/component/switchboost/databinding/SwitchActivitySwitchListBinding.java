package com.zenlelix.rocket.component.switchboost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;

/**
 * Only switchList is kept as a field. The constructor accepts switchSearchList but does not store
 * it.
 */
public abstract class SwitchActivitySwitchListBinding extends ViewDataBinding {
  @NonNull
  public final TapCommonListView switchList;

  protected SwitchActivitySwitchListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TapCommonListView switchList, TapCommonListView switchSearchList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchList = switchList;
  }
}
