/*
 * Implements ViewBinding for a layout rooted in a LinearLayout; getRoot simply returns the stored
 * rootView field.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BoostHeightCalculateLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
