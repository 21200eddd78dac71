/*
 * Holds final references to the four views of the boost window: a container, a loading area, a
 * mask and a region selector. A subclass finds these views and passes them in once.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView.BoostLoadingWindowView;
import com.zenlelix.rocket.moudle.boost.view.boostregionselectview.BoostRegionSelectView;

public abstract class BoostActivityBoostWindowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout boostWindowContainer;

  @NonNull
  public final BoostLoadingWindowView boostWindowLoadingArea;

  @NonNull
  public final View boostWindowMask;

  @NonNull
  public final BoostRegionSelectView boostWindowRegionArea;

  /**
   * Each parameter goes to the field of the same name, so a subclass must pass the four views in
   * this order, after the component, root and observed-field count.
   */
  protected BoostActivityBoostWindowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout boostWindowContainer, BoostLoadingWindowView boostWindowLoadingArea,
      View boostWindowMask, BoostRegionSelectView boostWindowRegionArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boostWindowContainer = boostWindowContainer;
    this.boostWindowLoadingArea = boostWindowLoadingArea;
    this.boostWindowMask = boostWindowMask;
    this.boostWindowRegionArea = boostWindowRegionArea;
  }
}
