/*
 * A minimal ViewBinding whose only member is getRoot, which returns the rootView field typed as
 * LinearLayout.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MygameItemBottomTipsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
