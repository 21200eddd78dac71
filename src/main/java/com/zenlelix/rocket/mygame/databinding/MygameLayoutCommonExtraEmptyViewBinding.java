/*
 * A minimal ViewBinding over a FrameLayout root: bind wraps an existing view, getRoot returns it,
 * and no child views are looked up.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MygameLayoutCommonExtraEmptyViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  /**
   * Private, so bind is the only way to create one.
   */
  private MygameLayoutCommonExtraEmptyViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static MygameLayoutCommonExtraEmptyViewBinding bind(@NonNull View rootView) {
    // The cast requires the view passed in to be a FrameLayout; any other view type throws
    // ClassCastException here.
    return new MygameLayoutCommonExtraEmptyViewBinding((FrameLayout) rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
