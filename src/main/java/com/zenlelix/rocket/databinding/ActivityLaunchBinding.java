/*
 * Base binding with no view fields; its constructor only forwards to ViewDataBinding.
 */
package com.zenlelix.rocket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLaunchBinding extends ViewDataBinding {
  protected ActivityLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
