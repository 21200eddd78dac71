/*
 * Holds the root of layout_activity_laboratory_switch. The inflate methods create the view and
 * hand it to bind, which wraps it without finding any child.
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
 * Binding of layout_activity_laboratory_switch: the views the code looks up.
 */
public final class LayoutActivityLaboratorySwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutActivityLaboratorySwitchBinding(@NonNull View root) {
    // A root of any type other than LinearLayout throws ClassCastException.
    this.rootView = (LinearLayout) root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLaboratorySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLaboratorySwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent gives only layout params; the optional attach follows.
    View root = inflater.inflate(R.layout.layout_activity_laboratory_switch, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLaboratorySwitchBinding bind(@NonNull View root) {
    // Wraps any LinearLayout; nothing checks which layout it came from.
    return new LayoutActivityLaboratorySwitchBinding(root);
  }
}
