/*
 * Holds the root of layout_activity_laboratory_tapbox. The inflate methods create the view and
 * pass it to bind, which keeps only the root.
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
 * Binding of layout_activity_laboratory_tapbox: the views the code looks up.
 */
public final class LayoutActivityLaboratoryTapboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutActivityLaboratoryTapboxBinding(@NonNull View root) {
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    this.rootView = (LinearLayout) root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLaboratoryTapboxBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLaboratoryTapboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only lends layout params; attaching happens next.
    View root = inflater.inflate(R.layout.layout_activity_laboratory_tapbox, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLaboratoryTapboxBinding bind(@NonNull View root) {
    // Any LinearLayout is wrapped without checking its layout.
    return new LayoutActivityLaboratoryTapboxBinding(root);
  }
}
