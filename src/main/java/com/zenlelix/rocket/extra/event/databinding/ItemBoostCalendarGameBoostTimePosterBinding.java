/*
 * Declares the typed handle for a poster item: a nested boost-time binding plus a cover and an
 * icon image view. The subclass constructor sets each of these once as final fields, so callers
 * reach the views without lookups.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;

public abstract class ItemBoostCalendarGameBoostTimePosterBinding extends ViewDataBinding {
  @NonNull
  public final ItemBoostCalendarGameBoostTimeBinding boostTimeBinding;

  @NonNull
  public final TapSimpleDraweeView coverView;

  @NonNull
  public final TapSimpleDraweeView iconView;

  /**
   * Only a subclass can build this. _localFieldCount is the number of observed slots the base
   * class tracks.
   */
  protected ItemBoostCalendarGameBoostTimePosterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemBoostCalendarGameBoostTimeBinding boostTimeBinding,
      TapSimpleDraweeView coverView, TapSimpleDraweeView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostTimeBinding = boostTimeBinding;
    this.coverView = coverView;
    this.iconView = iconView;
  }
}
