/*
 * Adds nothing to ViewDataBinding; its one constructor passes the component, root view and local
 * field count straight up.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EventActivityRewardVideoBinding extends ViewDataBinding {
  protected EventActivityRewardVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
