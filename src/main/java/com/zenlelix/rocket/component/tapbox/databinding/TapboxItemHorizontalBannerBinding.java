/*
 * Declares a view binding whose getRoot returns the LinearLayout held in its private rootView
 * field.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TapboxItemHorizontalBannerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
