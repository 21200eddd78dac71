/*
 * Wraps a RelativeLayout root as a view binding that holds no child views and offers only bind,
 * not inflate.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserItemFbImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private UserItemFbImgBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemFbImgBinding bind(@NonNull View rootView) {
    // Casts the given view directly, so any view that is not a RelativeLayout throws
    // ClassCastException.
    return new UserItemFbImgBinding((RelativeLayout) rootView);
  }
}
