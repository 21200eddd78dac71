/*
 * Holds the root of layout_activity_laboratory_dualwifi. Both inflate methods create the view and
 * pass it to bind, which wraps it without looking up any child.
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
 * Binding of layout_activity_laboratory_dualwifi: the views the code looks up.
 */
public final class LayoutActivityLaboratoryDualwifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutActivityLaboratoryDualwifiBinding(@NonNull View root) {
    // Throws ClassCastException if the inflated root is not a LinearLayout.
    this.rootView = (LinearLayout) root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLaboratoryDualwifiBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLaboratoryDualwifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params while attaching is decided
    // below.
    View root = inflater.inflate(R.layout.layout_activity_laboratory_dualwifi, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLaboratoryDualwifiBinding bind(@NonNull View root) {
    // Accepts any LinearLayout, with no check that it belongs to this layout.
    return new LayoutActivityLaboratoryDualwifiBinding(root);
  }
}
