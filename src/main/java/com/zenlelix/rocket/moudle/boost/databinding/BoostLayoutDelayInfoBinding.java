/*
 * Exposes the two text views of the delay-info layout as public final fields and provides inflate
 * methods that return the concrete binding created by the data binding library.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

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
 * Typed view holder for R.layout.boost_layout_delay_info: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutDelayInfoBinding extends ViewDataBinding {
  /**
   * Set once from the view with id delay_info; lossInfo below is set the same way from loss_info.
   */
  @NonNull
  public final TextView delayInfo;

  @NonNull
  public final TextView lossInfo;

  /**
   * Both view parameters are TextView, so swapping them in the subclass compiles but exchanges the
   * two views.
   */
  protected BoostLayoutDelayInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView delayInfo, TextView lossInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delayInfo = delayInfo;
    this.lossInfo = lossInfo;
  }

  /**
   * Fills in the default binding component and delegates to the four-argument overload.
   */
  public static @NonNull BoostLayoutDelayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library mapping this layout id to a subclass of this type.
   */
  @Deprecated
  public static @NonNull BoostLayoutDelayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostLayoutDelayInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_delay_info, root, attachToRoot, bindingComponent);
  }
}
