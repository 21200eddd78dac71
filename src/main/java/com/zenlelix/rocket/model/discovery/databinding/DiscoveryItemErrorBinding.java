/*
 * Exposes the root LinearLayout of an error item through the ViewBinding contract by returning the
 * rootView field from getRoot.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscoveryItemErrorBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
