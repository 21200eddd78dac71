/*
 * Binding for the indicator item layout whose root is a single AppCompatImageView; inflate creates
 * it, and bind wraps it without any child lookups.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.model.discovery.R;

/**
 * View binding for the layout discovery_banner_item_indicator.xml.
 */
public final class DiscoveryBannerItemIndicatorBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private DiscoveryBannerItemIndicatorBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryBannerItemIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent set to true the parent must be non-null, since the new view is added to
    // it manually.
    View root = inflater.inflate(R.layout.discovery_banner_item_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryBannerItemIndicatorBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView instead of a failure
    // further on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the view passed in is not an AppCompatImageView.
    return new DiscoveryBannerItemIndicatorBinding((AppCompatImageView) rootView);
  }
}
