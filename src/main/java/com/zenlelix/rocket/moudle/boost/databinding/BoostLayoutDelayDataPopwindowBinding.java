/*
 * Exposes the delay-data pop-up layout as fifteen public final views: an arrow image and two
 * groups of seven text views. Each group has a title and three value/label pairs. The static
 * inflate methods pass the layout id to the data binding library, which creates the concrete
 * subclass. That subclass's constructor looks up each view and passes it to the protected
 * constructor here, which stores it once. No variables are bound, so the text in these views is
 * set only by code that holds the binding.
 */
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
  /**
   * The only non-text view in this layout; the fourteen fields after it are all TextView.
   */
  @NonNull
  public final ImageView arrowView;

  /**
   * The top group is ordered title, then value and label for first, second and third. The bottom
   * group starting at tvBottomTitle repeats that same order, which the slot table in the subclass
   * follows.
   */
  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvTopFirstValue;

  @NonNull
  public final TextView tvTopFirstLabel;

  @NonNull
  public final TextView tvTopSecondValue;

  @NonNull
  public final TextView tvTopSecondLabel;

  @NonNull
  public final TextView tvTopThirdValue;

  @NonNull
  public final TextView tvTopThirdLabel;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvBottomFirstValue;

  @NonNull
  public final TextView tvBottomFirstLabel;

  @NonNull
  public final TextView tvBottomSecondValue;

  @NonNull
  public final TextView tvBottomSecondLabel;

  @NonNull
  public final TextView tvBottomThirdValue;

  @NonNull
  public final TextView tvBottomThirdLabel;

  /**
   * Fourteen parameters are TextView, so passing arguments out of order compiles without error and
   * silently swaps views, for example a value into a label field. The order here must match the
   * order of slots 1 to 15 in the subclass.
   */
  protected BoostLayoutDelayDataPopwindowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrowView, TextView tvTopTitle, TextView tvTopFirstValue, TextView tvTopFirstLabel, TextView tvTopSecondValue, TextView tvTopSecondLabel, TextView tvTopThirdValue, TextView tvTopThirdLabel, TextView tvBottomTitle, TextView tvBottomFirstValue, TextView tvBottomFirstLabel, TextView tvBottomSecondValue, TextView tvBottomSecondLabel, TextView tvBottomThirdValue, TextView tvBottomThirdLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.tvTopTitle = tvTopTitle;
    this.tvTopFirstValue = tvTopFirstValue;
    this.tvTopFirstLabel = tvTopFirstLabel;
    this.tvTopSecondValue = tvTopSecondValue;
    this.tvTopSecondLabel = tvTopSecondLabel;
    this.tvTopThirdValue = tvTopThirdValue;
    this.tvTopThirdLabel = tvTopThirdLabel;
    this.tvBottomTitle = tvBottomTitle;
    this.tvBottomFirstValue = tvBottomFirstValue;
    this.tvBottomFirstLabel = tvBottomFirstLabel;
    this.tvBottomSecondValue = tvBottomSecondValue;
    this.tvBottomSecondLabel = tvBottomSecondLabel;
    this.tvBottomThirdValue = tvBottomThirdValue;
    this.tvBottomThirdLabel = tvBottomThirdLabel;
  }

  /**
   * Supplies DataBindingUtil's default binding component and delegates to the four-argument
   * overload.
   */
  public static @NonNull BoostLayoutDelayDataPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout by id through inflateInternal and casts the result. This works as long as
   * the library maps this layout to a subclass of this type.
   */
  @Deprecated
  public static @NonNull BoostLayoutDelayDataPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostLayoutDelayDataPopwindowBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_delay_data_popwindow, root, attachToRoot, bindingComponent);
  }
}
