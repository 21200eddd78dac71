/*
 * Holds the root of layout_activity_laboratory_base_station for code that only needs the root
 * view. Both inflate methods create the view and pass it to bind, which wraps it without any
 * lookup.
 */
package com.zenlelix.rocket.module.extra.all.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.module.extra.all.R;

/**
 * Binding of layout_activity_laboratory_base_station: the views the code looks up.
 */
public final class LayoutActivityLaboratoryBaseStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutActivityLaboratoryBaseStationBinding(@NonNull View root) {
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    this.rootView = (LinearLayout) root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLaboratoryBaseStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLaboratoryBaseStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent supplies only layout params and attaching is
    // done below.
    View root = inflater.inflate(R.layout.layout_activity_laboratory_base_station, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLaboratoryBaseStationBinding bind(@NonNull View root) {
    // Any LinearLayout is accepted; nothing checks that it came from this layout.
    return new LayoutActivityLaboratoryBaseStationBinding(root);
  }
}
