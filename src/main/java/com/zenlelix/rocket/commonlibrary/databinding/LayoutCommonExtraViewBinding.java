/*
 * Holds a FrameLayout root and returns it from ViewBinding.getRoot; this binding exposes no child
 * views at all.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCommonExtraViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
