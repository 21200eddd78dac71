/*
 * Exposes a LinearLayout root view through getRoot, as the ViewBinding interface requires.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserActivityWebpageBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
