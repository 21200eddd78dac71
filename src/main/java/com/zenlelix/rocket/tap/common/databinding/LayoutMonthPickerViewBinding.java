/*
 * Binds a layout whose root is itself a RecyclerView, so there are no child views to look up.
 * inflate creates the layout and calls bind, which only checks for null and casts the root.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.tap.common.R;

public final class LayoutMonthPickerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private LayoutMonthPickerViewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonthPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that its own root is returned. parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_month_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonthPickerViewBinding bind(@NonNull View rootView) {
    // This check still rejects null at runtime, despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a RecyclerView, this cast throws a ClassCastException.
    return new LayoutMonthPickerViewBinding((RecyclerView) rootView);
  }
}
