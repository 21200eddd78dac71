/*
 * Exposes a screen's root FrameLayout through the ViewBinding contract; getRoot returns the stored
 * field without any lookup.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BoostActivityRegionListBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
