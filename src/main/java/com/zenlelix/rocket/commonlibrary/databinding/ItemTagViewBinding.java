/*
 * Holds a TextView root and returns it from ViewBinding.getRoot; this binding exposes no child
 * views.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTagViewBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }
}
