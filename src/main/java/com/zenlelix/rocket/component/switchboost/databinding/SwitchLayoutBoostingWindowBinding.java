/*
 * Plain view binding that wraps only the root ConstraintLayout of the boosting window layout. bind
 * casts the view it is given, so a root of any other type throws ClassCastException.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchLayoutBoostingWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SwitchLayoutBoostingWindowBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchLayoutBoostingWindowBinding bind(@NonNull View rootView) {
    return new SwitchLayoutBoostingWindowBinding((ConstraintLayout) rootView);
  }
}
