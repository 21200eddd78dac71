/*
 * Wraps a layout whose root is itself the picture view, so the binding holds only that root.
 * inflate builds the view and passes it to bind, which casts it.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.model.discovery.R;

/**
 * View binding for the layout discovery_banner_big_pic.xml.
 */
public final class DiscoveryBannerBigPicBinding implements ViewBinding {
  @NonNull
  private final TapSimpleDraweeView rootView;

  private DiscoveryBannerBigPicBinding(@NonNull TapSimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TapSimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryBannerBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. Adding happens
    // separately, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.discovery_banner_big_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryBannerBigPicBinding bind(@NonNull View rootView) {
    // A null root is reported as NullPointerException("rootView"), despite the @NonNull annotation
    // on the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new DiscoveryBannerBigPicBinding((TapSimpleDraweeView) rootView);
  }
}
