/*
 * Abstract data binding for the tip view layout that exposes its LinearLayout as tipLayout. Both
 * inflate methods go through ViewDataBinding.inflateInternal, and the concrete binding object
 * comes from the data binding library.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.tap.common.R;

public abstract class LayoutGmsTipViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tipLayout;

  protected LayoutGmsTipViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tipLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipLayout = tipLayout;
  }

  @NonNull
  public static LayoutGmsTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set app-wide through DataBindingUtil as the default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGmsTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is returned unattached.
    return ViewDataBinding.<LayoutGmsTipViewBinding>inflateInternal(inflater, R.layout.layout_gms_tip_view, null, false, component);
  }
}
