package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.ImageView;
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
 * Typed view holder for R.layout.boost_layout_delay_data_popwindow: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutDelayDataPopwindowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvTopFirstValue;

  @NonNull
  public final TextView tvTopSecondValue;

  @NonNull
  public final TextView tvTopThirdValue;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvBottomFirstValue;

  @NonNull
  public final TextView tvBottomSecondValue;

  @NonNull
  public final TextView tvBottomThirdValue;

  protected BoostLayoutDelayDataPopwindowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrowView, TextView tvTopTitle, TextView tvTopFirstValue, TextView tvTopSecondValue, TextView tvTopThirdValue, TextView tvBottomTitle, TextView tvBottomFirstValue, TextView tvBottomSecondValue, TextView tvBottomThirdValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.tvTopTitle = tvTopTitle;
    this.tvTopFirstValue = tvTopFirstValue;
    this.tvTopSecondValue = tvTopSecondValue;
    this.tvTopThirdValue = tvTopThirdValue;
    this.tvBottomTitle = tvBottomTitle;
    this.tvBottomFirstValue = tvBottomFirstValue;
    this.tvBottomSecondValue = tvBottomSecondValue;
    this.tvBottomThirdValue = tvBottomThirdValue;
  }

  public static @NonNull BoostLayoutDelayDataPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostLayoutDelayDataPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostLayoutDelayDataPopwindowBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_delay_data_popwindow, root, attachToRoot, bindingComponent);
  }
}
