package com.zenlelix.rocket.moudle.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the item's LinearLayout root through the ViewBinding contract.
 */
public final class UserItemOfficialMessageBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
