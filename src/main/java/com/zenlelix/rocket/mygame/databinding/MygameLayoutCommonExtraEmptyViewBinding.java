package com.zenlelix.rocket.mygame.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding whose getRoot returns the FrameLayout held in rootView.
 */
public final class MygameLayoutCommonExtraEmptyViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
