/*
 * Holds a LinearLayout root and returns it from ViewBinding.getRoot; child views are not exposed
 * by this binding.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMoreActionBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
