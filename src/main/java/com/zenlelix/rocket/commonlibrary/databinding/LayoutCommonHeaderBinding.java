/*
 * Checks layout_common_header for its back icon, right icon and title by id, then keeps only the
 * root FrameLayout that getRoot returns. bind throws NullPointerException naming the first id it
 * cannot find.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.R;

public final class LayoutCommonHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutCommonHeaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull ImageView back, @NonNull ImageView rightIcon, @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is its own first view, so it needs no lookup; a root that is not a FrameLayout
      // throws ClassCastException before any id is checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.iv_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // root and rootView are the same object, cast twice.
      return new LayoutCommonHeaderBinding((FrameLayout) rootView, root, back, rightIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
