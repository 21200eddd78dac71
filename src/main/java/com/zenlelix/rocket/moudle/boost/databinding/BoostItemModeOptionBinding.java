/*
 * Exposes the six views of the boost mode option row layout as final typed fields, set once by the
 * protected constructor. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.boost_item_mode_option. BoostItemModeOptionBindingImpl supplies the views by casting
 * slots 1 to 6 of its mapped array, in the order of this constructor's parameters.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_item_mode_option: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostItemModeOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView boostTvModeName;

  @NonNull
  public final TextView boostTvModeLevelTag;

  @NonNull
  public final TextView boostTvModeDesc;

  @NonNull
  public final TextView boostTvModeFitGames;

  @NonNull
  public final ImageView boostBtnCheck;

  @NonNull
  public final View boostDivider;

  /**
   * The parameter order is the contract with the subclass: four TextView parameters sit side by
   * side, so swapping two of them would compile yet bind the wrong views.
   */
  protected BoostItemModeOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView boostTvModeName, TextView boostTvModeLevelTag, TextView boostTvModeDesc, TextView boostTvModeFitGames, ImageView boostBtnCheck, View boostDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostTvModeName = boostTvModeName;
    this.boostTvModeLevelTag = boostTvModeLevelTag;
    this.boostTvModeDesc = boostTvModeDesc;
    this.boostTvModeFitGames = boostTvModeFitGames;
    this.boostBtnCheck = boostBtnCheck;
    this.boostDivider = boostDivider;
  }

  public static @NonNull BoostItemModeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostItemModeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only lends its
    // layout params to the new row.
    return (BoostItemModeOptionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_item_mode_option, root, attachToRoot, bindingComponent);
  }
}
