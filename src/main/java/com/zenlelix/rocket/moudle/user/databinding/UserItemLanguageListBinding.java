/*
 * Wraps an already-inflated list-item view whose root is a FrameLayout through the ViewBinding
 * contract; it holds no child views and offers no inflate helper.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserItemLanguageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private UserItemLanguageListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemLanguageListBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a FrameLayout; no ids are looked
    // up.
    return new UserItemLanguageListBinding((FrameLayout) rootView);
  }
}
